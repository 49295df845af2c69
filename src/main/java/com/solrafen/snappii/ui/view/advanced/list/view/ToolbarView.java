package com.solrafen.snappii.ui.view.advanced.list.view;

import android.view.View;

public class ToolbarView implements View.OnClickListener {
    public ToolbarView(View a0, ToolbarView.StateCallback a1, ToolbarView.ActionListener a2, boolean a3, boolean a4, boolean a5, boolean a6, String a7, String a8) {}
    protected void applyNormalMode() {}
    protected void applyEditMode() {}
    protected void applyNoItemsMode() {}
    public void onClick(View a0) {}

    public static interface ActionListener {
    }

    public static interface StateCallback {
    }
}
