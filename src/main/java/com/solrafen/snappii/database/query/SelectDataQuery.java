package com.solrafen.snappii.database.query;

import com.solrafen.snappii.config.WhereItem;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.utils.AggregateFunction;
import java.util.List;

public class SelectDataQuery {
    public SelectDataQuery() {}
    public void setDataSourceId(int a0) {}
    public void setWhereItems(List<WhereItem> a0) {}
    public void setPageSize(int a0) {}
    public void setAggregateFunction(AggregateFunction a0) {}
    public void setSortOptions(List<SortOption> a0) {}
}
