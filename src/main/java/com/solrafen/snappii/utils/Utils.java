package com.solrafen.snappii.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

public class Utils {

    /**
     * The localized text for the key from the config's "strings", or the key itself when there is none.
     */
    public static String getLocalString(String key) {
        return getLocalString(key, key);
    }

    /**
     * The localized text for the key from the config's "strings", or the default when there is none.
     */
    public static String getLocalString(String key, String defaultValue) {
        Config config = SnappiiApplication.getConfig();
        String value = config != null ? config.getLocalString(key) : null;
        return value != null ? value : defaultValue;
    }

    /**
     * The localized text for the key from the config's "strings", or the app's string resource.
     */
    public static String getLocalString(String key, int resId, Context context) {
        return getLocalString(key, context.getString(resId));
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) SnappiiApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(SnappiiApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getDeviceType() {
        return "android " + Build.MODEL;
    }

    /**
     * The amount with two decimals, rounded half up: 3.5 gives "3.50".
     */
    public static String getCurrencyFromBigDecimal(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String guid() {
        return UUID.randomUUID().toString();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The label of the installed application with this package name, or "" when it is not installed.
     */
    public static String getApplicationName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
