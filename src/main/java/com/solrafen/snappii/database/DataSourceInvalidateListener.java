package com.solrafen.snappii.database;

import java.util.List;

public interface DataSourceInvalidateListener {
    void onDataSourceInvalidated(int a0, DataSourceInvalidateListener.Reason a1, List<String> a2);

    public static enum Reason {
        ;
    }
}
