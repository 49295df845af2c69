package com.solrafen.snappii.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The id of the data source field a control is bound to; EMPTY when it is bound to none.
 */
public class FieldId {
    public static final FieldId EMPTY = new FieldId("");

    private final String id;

    public FieldId(String id) {
        this.id = id;
    }

    /**
     * The field id under the key, or EMPTY when the key is missing or null.
     */
    public static FieldId parseFromJson(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            return EMPTY;
        }
        return new FieldId(element.getAsString());
    }

    public String getId() {
        return id;
    }
}
