package com.solrafen.snappii.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class IOUtils {

    /**
     * The MIME type that the file's extension names ("application/pdf" for a.PDF), or null when
     * the extension is missing or unknown.
     */
    public static String getMimeType(Context context, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
    }
}
