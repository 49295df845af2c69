/*
 * Base value of one control, holding a control id, a text, an empty flag and an enabled flag. A
 * new value starts empty and enabled, with "" as its id and text. setTextValue keeps the empty
 * flag in step with the text, and clone copies through copyTo before setting the new id. equals
 * compares all four fields and the exact class. hashCode uses only the id and the text, which
 * stays consistent because equal values share both.
 */
package com.solrafen.snappii.values;

import java.io.Serializable;

/**
 * The value of one control, by control id: a text, and whether it is empty and enabled.
 * Subclasses add their own content and override clone and copyTo for it.
 */
public class SValue implements Serializable {
    private String controlId = "";
    private String textValue = "";
    /**
     * Starts true, so a value whose text was never set counts as empty; subclasses with other
     * content set the flag themselves or override isEmpty.
     */
    private boolean empty = true;
    private boolean enabled = true;

    public SValue() {
    }

    public SValue(String controlId) {
        this.controlId = controlId;
    }

    protected void copyTo(SValue sValue) {
        sValue.controlId = controlId;
        sValue.textValue = textValue;
        sValue.empty = empty;
        sValue.enabled = enabled;
    }

    public SValue clone(String newControlId) {
        SValue newValue = new SValue();
        copyTo(newValue);
        newValue.setControlId(newControlId);
        return newValue;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTextValue() {
        return textValue;
    }

    /**
     * Sets the text; the value is empty exactly when the text is null or "".
     */
    public void setTextValue(String textValue) {
        this.textValue = textValue;
        this.empty = textValue == null || textValue.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an SPdfFormValue never equals an
        // SDocumentValue; fields added by subclasses, such as path, are not compared here.
        if (o == null || getClass() != o.getClass()) return false;
        SValue sValue = (SValue) o;
        if (empty != sValue.empty) return false;
        if (enabled != sValue.enabled) return false;
        if (controlId != null ? !controlId.equals(sValue.controlId) : sValue.controlId != null) return false;
        return textValue != null ? textValue.equals(sValue.textValue) : sValue.textValue == null;
    }

    @Override
    public int hashCode() {
        // Leaving the flags out keeps the hash unchanged when a value is enabled or disabled.
        int result = controlId != null ? controlId.hashCode() : 0;
        result = 31 * result + (textValue != null ? textValue.hashCode() : 0);
        return result;
    }
}
