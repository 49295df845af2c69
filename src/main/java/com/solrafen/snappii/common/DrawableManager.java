package com.solrafen.snappii.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DrawableManager {
    public static DisplayImageOptions getDisplayOptions(boolean a0) { return null; }
}
