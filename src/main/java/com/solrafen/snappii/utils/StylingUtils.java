package com.solrafen.snappii.utils;

import android.graphics.Typeface;

public class StylingUtils {
    public static Typeface getAppTypeFace() { return null; }
    public static Typeface getTypeFaceOneOf(String a0) { return null; }
    public static int getStyleByName(String a0) { return 0; }
}
