package com.solrafen.snappii.ui.activities;

import com.solrafen.snappii.network.SyncCallResult;

public class LoginSignupActionResult extends ActionResult {
    public LoginSignupActionResult(SyncCallResult a0) {}
    public void setEmail(String a0) {}
    public void setPassword(String a0) {}
}
