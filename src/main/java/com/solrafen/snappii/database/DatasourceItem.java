package com.solrafen.snappii.database;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One row of a data source: its primary key, its values by field id (a NULL value is left out)
 * and its deleted flag.
 */
public class DatasourceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String primaryKey = "";
    private final HashMap<String, String> values = new HashMap<>();
    private boolean snappiiIsDeleted;

    public static DatasourceItem createEmpty() {
        return new DatasourceItem();
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * The value of the field as text, or null when the row has none.
     */
    public String getValue(String fieldId) {
        return values.get(fieldId);
    }

    public void setValue(String fieldId, String value) {
        values.put(fieldId, value);
    }

    public boolean isSnappiiIsDeleted() {
        return snappiiIsDeleted;
    }

    public void setSnappiiIsDeleted(boolean snappiiIsDeleted) {
        this.snappiiIsDeleted = snappiiIsDeleted;
    }
}
