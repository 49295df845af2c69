package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

public class Instructions {
    public static Instructions fromJson(JsonObject a0) { return null; }
}
