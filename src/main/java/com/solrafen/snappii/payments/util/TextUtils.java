package com.solrafen.snappii.payments.util;

public class TextUtils {

    /**
     * Null for null, empty or whitespace-only text; otherwise the text unchanged.
     */
    public static String nullIfBlank(String text) {
        return text == null || text.trim().isEmpty() ? null : text;
    }
}
