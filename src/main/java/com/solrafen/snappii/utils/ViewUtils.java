package com.solrafen.snappii.utils;

import android.view.MotionEvent;
import android.view.View;

public class ViewUtils {
    public static void localizeView(View a0, int a1, String a2) {}
    public static boolean isVisible(View a0) { return false; }
    public static void setVisible(View a0, boolean a1) {}
    public static boolean isInUIThread() { return false; }
    public static void processInnerScroll(View a0, MotionEvent a1) {}
}
