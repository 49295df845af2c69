package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

public class LoginSignUpInput extends FormInput {
    public LoginSignUpInput(SnappiiButton a0, JsonObject a1) { super(a0); }
    public String getLoginField() { return null; }
}
