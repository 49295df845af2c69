package com.solrafen.snappii.database;

import java.util.List;

/**
 * Told when rows of a data source it registered for are added or deleted.
 */
public interface DataSourceInvalidateListener {
    void onDataSourceInvalidated(int dataSourceId, DataSourceInvalidateListener.Reason reason, List<String> affectedRecordsPrimaryKeys);

    public static enum Reason {
        INSERT, DELETE;
    }
}
