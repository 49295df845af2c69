package com.solrafen.snappii.utils;

import android.content.Context;
import java.io.File;

public class IOUtils {
    public static String getMimeType(Context a0, File a1) { return null; }
}
