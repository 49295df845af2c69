package com.solrafen.snappii.values;


public class SPdfFormValue extends SDocumentValue {
    public static SPdfFormValue createEmpty() { return null; }
}
