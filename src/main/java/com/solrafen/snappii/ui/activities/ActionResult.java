package com.solrafen.snappii.ui.activities;

/**
 * The outcome of a form action: success, and the message to show (null for none).
 */
public class ActionResult {

    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
