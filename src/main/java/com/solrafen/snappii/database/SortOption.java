package com.solrafen.snappii.database;


public class SortOption {
    public SortOption() {}
    public void setChecked(boolean a0) {}
    public void setFieldId(String a0) {}
    public void setSortType(String a0) {}
}
