/*
 * A form control that adds three strings, read from its JSON, to the copied base fields; each
 * stays "" when its key is absent.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * A login form. Mode "Custom" logs in through the consumer's operation instead of the app.
 */
public class LoginControl extends UniversalFormControl {
    private String loginMode = "";
    private String consumerId = "";
    private String operationName = "";

    public LoginControl(SnappiiButton button, JsonObject json) {
        // Copies only the base fields; the form's own settings come from parseFormSettings, which
        // this constructor does not call.
        super(button);
        if (json.has("loginMode")) {
            // Stored as given; nothing here checks it against "Custom" or any other mode.
            loginMode = json.get("loginMode").getAsString();
        }
        if (json.has("consumerId")) {
            consumerId = json.get("consumerId").getAsString();
        }
        if (json.has("operationName")) {
            operationName = json.get("operationName").getAsString();
        }
    }

    public String getLoginMode() {
        return loginMode;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getOperationName() {
        return operationName;
    }
}
