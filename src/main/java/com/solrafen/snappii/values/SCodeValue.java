package com.solrafen.snappii.values;


public class SCodeValue extends SValue {
    public static SCodeValue createEmpty() { return null; }
    public SCodeValue clone(String a0) { return null; }
    public String getPath() { return null; }
}
