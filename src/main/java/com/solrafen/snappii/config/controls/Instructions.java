package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * The text that tells the user how to fill a control: {"text": "..."}.
 */
public class Instructions {
    private String text = "";

    public static Instructions fromJson(JsonObject json) {
        Instructions instructions = new Instructions();
        if (json.has("text")) {
            instructions.text = json.get("text").getAsString();
        }
        return instructions;
    }

    public String getText() {
        return text;
    }
}
