package com.solrafen.snappii.payments.util;


public class TextUtils {
    public static String nullIfBlank(String a0) { return null; }
}
