package com.solrafen.snappii;


public class AppTheme {
    public int getBackgroundColor() { return 0; }
    public int getForegroundColor() { return 0; }
}
