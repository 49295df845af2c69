package com.solrafen.snappii.utils;

import android.content.Context;
import android.view.View;
import java.math.BigDecimal;

public class Utils {
    public static String getLocalString(String a0) { return null; }
    public static String getLocalString(String a0, String a1) { return null; }
    public static String getLocalString(String a0, int a1, Context a2) { return null; }
    public static boolean isConnected() { return false; }
    public static String getDeviceId() { return null; }
    public static String getDeviceType() { return null; }
    public static String getCurrencyFromBigDecimal(BigDecimal a0) { return null; }
    public static String guid() { return null; }
    public static void hideKeyboard(Context a0, View a1) {}
    public static String getApplicationName(Context a0, String a1) { return null; }
}
