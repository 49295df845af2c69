package com.solrafen.snappii.database.query;

import com.solrafen.snappii.database.DatasourceItem;
import java.util.List;

public class DataSourceSelectResult {
    public int getTotal() { return 0; }
    public boolean isSuccess() { return false; }
    public List<DatasourceItem> getItems() { return null; }
}
