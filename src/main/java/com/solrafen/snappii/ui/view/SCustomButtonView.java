package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.widget.Button;
import com.solrafen.snappii.config.ButtonTheme;
import com.solrafen.snappii.config.controls.SnappiiFrame;

public class SCustomButtonView extends Button {
    public SCustomButtonView(Context a0, SCustomButtonView.ButtonType a1) { super(a0); }
    public SCustomButtonView(Context a0, SCustomButtonView.ButtonType a1, ButtonTheme a2, String a3) { super(a0); }
    protected void init() {}
    public void setFrame(SnappiiFrame a0) {}
    public void setControlId(String a0) {}
    public String getControlId() { return null; }

    public static enum ButtonType {
        TEXT_BUTTON, IMAGE_BUTTON;
    }
}
