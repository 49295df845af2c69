package com.solrafen.snappii.ui.activities;


public class ActionResult {
    public ActionResult() {}
    public boolean isSuccess() { return false; }
    public void setSuccess(boolean a0) {}
    public void setResult(String a0) {}
    public String getResult() { return null; }
}
