package com.solrafen.snappii.database;


public class DataField {
    public DataField() {}
    public void setId(String a0) {}
    public String getId() { return null; }
    public String getName() { return null; }
    public String getFieldType() { return null; }
}
