package com.solrafen.snappii.database;

import com.solrafen.snappii.values.SValue;

public class DataSourceUtils {
    public static SValue getValueFromDSByFiledId(DatasourceItem a0, String a1) { return null; }
}
