package com.solrafen.snappii.ui.view;

import android.content.Intent;

/**
 * The result of a program that a view started for a result, with the id of that view's control.
 */
public class SBundle {
    private final String controlId;
    private final Integer resultCode;
    private final Intent data;

    public SBundle(String controlId, Integer resultCode, Intent data) {
        this.controlId = controlId;
        this.resultCode = resultCode;
        this.data = data;
    }

    public String getControlId() {
        return controlId;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
