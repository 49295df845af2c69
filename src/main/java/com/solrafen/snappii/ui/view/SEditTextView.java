package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.widget.EditText;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.ui.listeners.UserInputListener;

public class SEditTextView extends EditText {
    protected SnappiiFrame frame;
    protected String controlId;
    public SEditTextView(Context a0) { super(a0); }
    public void setRequired(boolean a0) {}
    public void setShowBackground(boolean a0) {}
    public void setUserInputListener(UserInputListener a0) {}
}
