package com.solrafen.snappii.config.controls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.WhereItem;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.database.query.SelectDataQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the rows of one data source. JSON keys (all optional): "listFields" (field ids shown
 * in each row), "simpleSearchFields" (field ids the search box matches), "sortOptions"
 * ([{"fieldId", "sortType": "ASC"/"DESC"}]). The data source id is set by the kind of list.
 */
public class AdvancedListControl extends AdvancedControl {

    private int dataSourceId;
    private final List<String> listFieldIds = new ArrayList<>();
    private final List<String> simpleSearchFieldIds = new ArrayList<>();
    private final List<SortOption> sortOptions = new ArrayList<>();
    private final List<WhereItem> advancedSearchWhereItems = new ArrayList<>();

    public AdvancedListControl(Control base, JsonObject json, Config config) {
        super((SnappiiButton) base, json);
        if (json.has("listFields")) {
            for (JsonElement fieldId : json.getAsJsonArray("listFields")) {
                listFieldIds.add(fieldId.getAsString());
            }
        }
        if (json.has("simpleSearchFields")) {
            for (JsonElement fieldId : json.getAsJsonArray("simpleSearchFields")) {
                simpleSearchFieldIds.add(fieldId.getAsString());
            }
        }
        if (json.has("sortOptions")) {
            for (JsonElement element : json.getAsJsonArray("sortOptions")) {
                JsonObject sortJson = element.getAsJsonObject();
                SortOption sortOption = new SortOption();
                sortOption.setChecked(true);
                sortOption.setFieldId(sortJson.get("fieldId").getAsString());
                sortOption.setSortType(sortJson.get("sortType").getAsString());
                sortOptions.add(sortOption);
            }
        }
    }

    public void setDataSourceId(int dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public int getDataSourceId() {
        return dataSourceId;
    }

    /**
     * The fields shown in each row, in order. Ids the data source does not hold are left out.
     */
    public List<DataField> getListFields() {
        return getFields(listFieldIds);
    }

    protected List<DataField> getSimpleSearchFields() {
        return getFields(simpleSearchFieldIds);
    }

    /**
     * Public view of {@link #getSimpleSearchFields()} for the list's presenter.
     */
    public final List<DataField> getSearchFields() {
        return getSimpleSearchFields();
    }

    private List<DataField> getFields(List<String> fieldIds) {
        List<DataField> fields = new ArrayList<>();
        DataSource dataSource = SnappiiApplication.getConfig().getDataSourceById(dataSourceId);
        for (String fieldId : fieldIds) {
            DataField field = dataSource.getFieldById(fieldId);
            if (field != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Replaces the query's where items with the advanced search items.
     */
    public void assignSearchFilter(SelectDataQuery query) {
        query.setWhereItems(new ArrayList<>(getAdvancedSearchWhereItems()));
    }

    /**
     * No advanced search screen exists in this app, so this is always empty.
     */
    public List<WhereItem> getAdvancedSearchWhereItems() {
        return advancedSearchWhereItems;
    }

    public boolean isUserHasDeletePermission() {
        return false;
    }

    public DataSource.Scope getSearchScope() {
        return DataSource.Scope.LOCAL;
    }

    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    public String getLocalizedFieldName(DataField field) {
        return field.getName();
    }
}
