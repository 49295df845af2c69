package com.solrafen.snappii.config.controls;


public class TableSelectionDataMapping {
    public boolean isSubmit() { return false; }
    public String getFieldId() { return null; }
    public String getInputFieldId() { return null; }
}
