/*
 * Builds the notification shown for a received push message with Notification.Builder. On Android
 * 8 and later it first registers the "messages" channel, which carries the sound, and builds
 * against that channel. On older releases it puts the sound on the builder itself. Both paths then
 * get the same icon, title, ticker, text, time, tap intent and auto-cancel settings.
 */
package com.solrafen.snappii.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * Builds the notification of a received push message.
 */
public class NotificationBuilder {
    /**
     * Used both to create the channel and to build against it; the two must match, or the
     * notification goes to an unregistered channel.
     */
    private static final String CHANNEL_ID = "messages";

    /**
     * From Android 8 on the sound belongs to the channel, which is created here on first use.
     */
    public static Notification build(Context context, int icon, String title, String ticker, String text,
                                     Uri sound, long when, PendingIntent contentIntent, boolean autoCancel) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Once a channel with this id exists, the system keeps its first sound, so a different
            // sound passed later does not change it.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Before Android 8 there are no channels, so the sound is set on each notification.
            builder = new Notification.Builder(context).setSound(sound);
        }
        return builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setTicker(ticker)
                .setContentText(text)
                .setWhen(when)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .build();
    }
}
