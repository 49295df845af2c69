/*
 * Adds one flag, read from the control's JSON, to the base fields that FormInput copies.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Location input. JSON: "defaultValue": 1 to start at the device's location.
 */
public class LocationInput extends FormInput {
    private static final String DEFAULT_VALUE = "defaultValue";

    private boolean defaultValue = false;

    public LocationInput(Control base, JsonObject json) {
        // The base must be a SnappiiButton, since FormInput casts it.
        super(base);
        // Only the number 1 sets the flag; any other number leaves it false.
        if (json.has(DEFAULT_VALUE)) {
            this.defaultValue = json.get(DEFAULT_VALUE).getAsInt() == 1;
        }
    }

    public boolean isDefaultValue() {
        return defaultValue;
    }
}
