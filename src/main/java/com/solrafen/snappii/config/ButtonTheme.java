package com.solrafen.snappii.config;

import android.graphics.Color;

import com.google.gson.JsonObject;

/**
 * A button's colours, from a control's "theme", with the keys of the app's theme:
 * {"backgroundColor": "#AARRGGBB", "foregroundColor": "#AARRGGBB"}.
 */
public class ButtonTheme {

    private int backgroundColor;
    private int foregroundColor;

    public ButtonTheme(int backgroundColor, int foregroundColor) {
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
    }

    public static ButtonTheme fromJson(JsonObject json) {
        return new ButtonTheme(Color.parseColor(json.get("backgroundColor").getAsString()),
                Color.parseColor(json.get("foregroundColor").getAsString()));
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }
}
