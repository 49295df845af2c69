package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.utils.ParsingUtils;
import java.util.List;

public class ChoiceFromDBOptions {
    public ChoiceFromDBOptions() {}
    public void setDataSourceId(int a0) {}
    public int getDataSourceId() { return 0; }
    public void setFieldId(String a0) {}
    public void setParentMultipleInputId(String a0) {}
    public void setServerSearchOptions(ParsingUtils.ServerSearchConditions a0) {}
    public ParsingUtils.ServerSearchConditions getServerSearchOptions() { return null; }
    public void setSortOptions(List<SortOption> a0) {}
}
