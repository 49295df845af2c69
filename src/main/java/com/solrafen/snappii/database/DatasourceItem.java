package com.solrafen.snappii.database;

import java.io.Serializable;

public class DatasourceItem implements Serializable {
    public static DatasourceItem createEmpty() { return null; }
    public boolean isSnappiiIsDeleted() { return false; }
    public String getValue(String fieldId) { return null; }
}
