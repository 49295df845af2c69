package com.solrafen.snappii.ui.view;

import android.content.Intent;

public class SBundle {
    public String getControlId() { return null; }
    public Integer getResultCode() { return null; }
    public Intent getData() { return null; }
}
