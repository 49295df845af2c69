package com.solrafen.snappii.database;

import com.solrafen.snappii.database.query.DataSourceSelectResult;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.interfaces.AsyncHandler;

public class DataSourceManager {
    public static DataSourceManager getInstance() { return null; }
    public void registerInvalidateListener(DataSourceInvalidateListener a0, int a1) {}
    public void select(SelectDataQuery a0, AsyncHandler<DataSourceSelectResult> a1) {}
    public DataSourceSelectResult selectSync(SelectDataQuery a0) throws Exception { return null; }
}
