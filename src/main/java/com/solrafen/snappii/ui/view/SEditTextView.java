package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.widget.EditText;

import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.ui.listeners.UserInputListener;

/**
 * A text field of a control.
 */
public class SEditTextView extends EditText {

    protected SnappiiFrame frame;
    protected String controlId;
    private boolean required;

    public SEditTextView(Context context) {
        super(context);
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Without a background the field shows as plain text.
     */
    public void setShowBackground(boolean showBackground) {
        if (!showBackground) {
            setBackground(null);
        }
    }

    /**
     * A field that tells of the user's input overrides this.
     */
    public void setUserInputListener(UserInputListener userInputListener) {
    }
}
