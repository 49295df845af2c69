package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.WhereItem;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.database.query.SelectDataQuery;
import java.util.List;

public class AdvancedListControl extends AdvancedControl {
    public AdvancedListControl(Control a0, JsonObject a1, Config a2) {}
    public void setDataSourceId(int a0) {}
    public int getDataSourceId() { return 0; }
    protected List<DataField> getSimpleSearchFields() { return null; }
    public void assignSearchFilter(SelectDataQuery a0) {}
    public List<WhereItem> getAdvancedSearchWhereItems() { return null; }
    public boolean isUserHasDeletePermission() { return false; }
    public DataSource.Scope getSearchScope() { return null; }
    public List<SortOption> getSortOptions() { return null; }
    public String getLocalizedFieldName(DataField a0) { return null; }
}
