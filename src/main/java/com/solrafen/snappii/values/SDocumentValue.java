package com.solrafen.snappii.values;


public class SDocumentValue extends SValue {
    public static SDocumentValue createEmpty() { return null; }
    public SDocumentValue clone(String a0) { return null; }
    public void setPath(String a0) {}
}
