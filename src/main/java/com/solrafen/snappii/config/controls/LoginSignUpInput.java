package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * A text input of a login form that stands for one login field ("email" or "password").
 */
public class LoginSignUpInput extends FormInput {
    private String loginField = "";

    public LoginSignUpInput(SnappiiButton button, JsonObject json) {
        super(button);
        if (json.has("loginField")) {
            loginField = json.get("loginField").getAsString();
        }
    }

    public String getLoginField() {
        return loginField;
    }
}
