package com.solrafen.snappii.values;


public class SImageValue extends SValue {
    public SImageValue clone(String a0) { return null; }
    public String getPath() { return null; }
}
