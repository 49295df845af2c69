package com.solrafen.snappii.config.controls;

/**
 * A control whose value the form submits.
 */
public class FormInput extends SnappiiButton {

    public FormInput(Control control) {
        super((SnappiiButton) control);
    }
}
