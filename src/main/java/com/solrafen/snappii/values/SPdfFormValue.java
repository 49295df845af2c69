/*
 * PDF variant of the document value. Its clone builds an SPdfFormValue and fills it through the
 * inherited copyTo that copies the path, so both the type and the path survive cloning.
 */
package com.solrafen.snappii.values;

/**
 * Picked PDF document. A clone stays an SPdfFormValue.
 */
public class SPdfFormValue extends SDocumentValue {

    public SPdfFormValue() {
        super();
    }

    public static SPdfFormValue createEmpty() {
        SPdfFormValue value = new SPdfFormValue();
        value.setEmpty(true);
        return value;
    }

    @Override
    public SPdfFormValue clone(String newControlId) {
        SPdfFormValue newValue = new SPdfFormValue();
        copyTo(newValue);
        newValue.setControlId(newControlId);
        return newValue;
    }
}
