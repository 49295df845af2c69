package com.solrafen.snappii.values;

/**
 * Scanned QR or barcode: the scanned text is the text value, the path is the URI of the code image
 * made from it.
 */
public class SCodeValue extends SValue {
    private String path;

    public SCodeValue() {
        super();
    }

    public static SCodeValue createEmpty() {
        SCodeValue value = new SCodeValue();
        value.setEmpty(true);
        return value;
    }

    protected final void copyTo(SCodeValue sValue) {
        super.copyTo(sValue);
        sValue.path = path;
    }

    @Override
    public SCodeValue clone(String newControlId) {
        SCodeValue newValue = new SCodeValue();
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
