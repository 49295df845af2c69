/*
 * Immutable pair of the app's background and foreground colours as Android colour ints, which
 * Config builds from the config's "theme" object.
 */
package com.solrafen.snappii;

/**
 * The app's theme colours from the config.
 */
public class AppTheme {
    private final int backgroundColor;
    private final int foregroundColor;

    public AppTheme(int backgroundColor, int foregroundColor) {
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }
}
