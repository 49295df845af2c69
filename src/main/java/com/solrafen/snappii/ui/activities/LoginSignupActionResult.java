package com.solrafen.snappii.ui.activities;

import com.solrafen.snappii.network.SyncCallResult;

/**
 * The outcome of a login or sign-up: it succeeds when the server answered without an error, whose
 * message it then carries. It keeps the credentials that were sent.
 */
public class LoginSignupActionResult extends ActionResult {

    private String email;
    private String password;

    public LoginSignupActionResult(SyncCallResult result) {
        setSuccess(!result.hasError());
        setResult(result.errorMessage);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
