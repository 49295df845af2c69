package com.solrafen.snappii.utils;


public class ColorUtils {
    public static int adjustAlpha(int a0, float a1) { return 0; }
}
