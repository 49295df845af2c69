package com.solrafen.snappii.config;

import android.graphics.Color;

import com.google.gson.JsonObject;

/**
 * A button's colours, from a control's "theme": {"backgroundColor": "#AARRGGBB", "textColor": "#AARRGGBB"}.
 */
public class ButtonTheme {

    private int backgroundColor;
    private int textColor;

    public ButtonTheme(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public static ButtonTheme fromJson(JsonObject json) {
        return new ButtonTheme(Color.parseColor(json.get("backgroundColor").getAsString()),
                Color.parseColor(json.get("textColor").getAsString()));
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
