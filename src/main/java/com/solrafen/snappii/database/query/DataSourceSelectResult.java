package com.solrafen.snappii.database.query;

import com.solrafen.snappii.database.DatasourceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a select: its rows, or for an aggregate query the aggregate's value.
 */
public class DataSourceSelectResult {
    private final List<DatasourceItem> items;
    private final String aggregateValue;

    public DataSourceSelectResult(List<DatasourceItem> items) {
        this.items = items;
        this.aggregateValue = null;
    }

    public DataSourceSelectResult(String aggregateValue) {
        this.items = new ArrayList<>();
        this.aggregateValue = aggregateValue;
    }

    /**
     * The number of rows in this answer.
     */
    public int getTotal() {
        return items.size();
    }

    public boolean isSuccess() {
        return true;
    }

    public List<DatasourceItem> getItems() {
        return items;
    }

    /**
     * The aggregate's value as text; null when it is NULL (a SUM over no rows).
     */
    public String getAggregateValue() {
        return aggregateValue;
    }
}
