package com.solrafen.snappii.ui.view;

import com.solrafen.snappii.values.SFormValue;

public class FormManager {
    public void pushForm(SFormValue a0) {}
    public void pushForm(SFormValue a0, FormManager.NavigationAction a1) {}

    public static enum NavigationAction {
        NEAR_BY_ITEM_ENTER;
    }
}
