package com.solrafen.snappii.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationBuilder {
    public static Notification build(Context a0, int a1, String a2, String a3, String a4, Uri a5, long a6, PendingIntent a7, boolean a8) { return null; }
}
