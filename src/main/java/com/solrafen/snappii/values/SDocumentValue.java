/*
 * Holds a picked document's local file path on top of the base control value. clone and copyTo
 * carry the path along with the base fields, and createEmpty returns a value marked empty.
 */
package com.solrafen.snappii.values;

/**
 * Picked document: the path of its local file.
 */
public class SDocumentValue extends SValue {
    private String path;

    public SDocumentValue() {
        super();
    }

    public static SDocumentValue createEmpty() {
        SDocumentValue value = new SDocumentValue();
        value.setEmpty(true);
        return value;
    }

    /**
     * Overloads the base copyTo by parameter type, so subclasses such as SPdfFormValue reach it
     * with their own instances and keep the path.
     */
    protected final void copyTo(SDocumentValue sValue) {
        super.copyTo(sValue);
        sValue.path = path;
    }

    @Override
    public SDocumentValue clone(String newControlId) {
        SDocumentValue newValue = new SDocumentValue();
        copyTo(newValue);
        newValue.setControlId(newControlId);
        return newValue;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
