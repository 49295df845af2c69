package com.solrafen.snappii.values;


public class SValue {
    public SValue() {}
    public SValue(String a0) {}
    protected void copyTo(SValue a0) {}
    public SValue clone(String a0) { return null; }
    public String getControlId() { return null; }
    public void setControlId(String a0) {}
    public boolean isEmpty() { return false; }
    public void setEmpty(boolean a0) {}
    public boolean isEnabled() { return false; }
    public void setEnabled(boolean a0) {}
    public String getTextValue() { return null; }
    public void setTextValue(String a0) {}
}
