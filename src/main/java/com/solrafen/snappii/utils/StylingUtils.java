package com.solrafen.snappii.utils;

import android.graphics.Typeface;

import com.solrafen.snappii.SnappiiApplication;

import org.apache.commons.lang3.StringUtils;

public class StylingUtils {

    /**
     * The typeface of the config's app font, or the default one.
     */
    public static Typeface getAppTypeFace() {
        return getTypeFaceOneOf(SnappiiApplication.getConfig().getAppFontName());
    }

    /**
     * The typeface of the font family with this name, or the default one for an empty name.
     */
    public static Typeface getTypeFaceOneOf(String fontName) {
        if (StringUtils.isEmpty(fontName)) {
            return Typeface.DEFAULT;
        }
        return Typeface.create(fontName, Typeface.NORMAL);
    }

    /**
     * The Typeface style for "bold", "italic" or "bold-italic" (any case, "_" or "-"); NORMAL otherwise.
     */
    public static int getStyleByName(String styleName) {
        if (styleName == null) {
            return Typeface.NORMAL;
        }
        String style = styleName.toLowerCase().replace('_', '-');
        if (style.equals("bold")) {
            return Typeface.BOLD;
        } else if (style.equals("italic")) {
            return Typeface.ITALIC;
        } else if (style.equals("bold-italic")) {
            return Typeface.BOLD_ITALIC;
        }
        return Typeface.NORMAL;
    }
}
