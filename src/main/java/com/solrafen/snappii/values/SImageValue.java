/*
 * Holds an image control's picture URI on top of the base value. clone copies the base fields and
 * the path under a new control id, and createEmpty returns a value marked empty.
 */
package com.solrafen.snappii.values;

/**
 * Image shown by an image control: the URI of the picture.
 */
public class SImageValue extends SValue {
    private String path;

    public SImageValue() {
        super();
    }

    public static SImageValue createEmpty() {
        SImageValue value = new SImageValue();
        value.setEmpty(true);
        return value;
    }

    protected final void copyTo(SImageValue sValue) {
        super.copyTo(sValue);
        sValue.path = path;
    }

    /**
     * The copy shares the same path string; only the control id differs from the source.
     */
    @Override
    public SImageValue clone(String newControlId) {
        SImageValue newValue = new SImageValue();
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
