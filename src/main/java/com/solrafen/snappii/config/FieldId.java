package com.solrafen.snappii.config;

import com.google.gson.JsonObject;

public class FieldId {
    public static final FieldId EMPTY = null;
    public static FieldId parseFromJson(JsonObject a0, String a1) { return null; }
}
