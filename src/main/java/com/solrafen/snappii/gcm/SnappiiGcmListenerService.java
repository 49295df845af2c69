/*
 * Turns incoming push messages into system notifications. onMessageReceived reads the id, payload,
 * url and image from the message bundle and passes them to sendNotification. sendNotification
 * builds a notification whose tap opens NotificationViewActivity with those values as extras, and
 * it posts the notification through NotificationManager.
 */
package com.solrafen.snappii.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.ui.activities.NotificationViewActivity;
import com.solrafen.snappii.utils.NotificationBuilder;
import com.solrafen.snappii.utils.Utils;

import java.util.Calendar;

public class SnappiiGcmListenerService extends GcmListenerService {

    private static final String TAG = SnappiiGcmListenerService.class.getName();

    // Called when message is received.
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d(TAG, "GCM Message Receiver called from:" + from);
        // Received push message.
        String notificationId = data.getString("id");
        // Messages without an "id" entry produce no notification, only the debug log line above.
        if (notificationId != null) {
        	// New API
			String msg = data.getString("payload", "");
	        String url = data.getString("url", "");
    	    String image = data.getString("image", "");
            Log.i(TAG, "Notification received (new API): " + msg + ", id: " + notificationId + ", url: " + url + ", image: " + image);
            sendNotification(notificationId, msg, url, image);
        }
    }

    @Override
    public void onSendError(String msgId, String error) {
        // Nulls are replaced by empty strings only for the log message.
        if (msgId == null) msgId = "";
        if (error == null) error = "";
        Log.d(TAG, "onRecoverableError: Id = " + msgId + ", error = " + error);
    }

    public void sendNotification(String id, String msg, String url, String img) {
        try {
            CharSequence tickerText = "Message Received";
            long when = System.currentTimeMillis();

            // Getting package name
            String packageName = getApplicationContext().getPackageName();
            // Title is "Notification from " followed by the application name looked up for this
            // package.
            CharSequence contentTitle = "Notification from " + Utils.getApplicationName(this, packageName);

            Intent viewIntent = new Intent(this, NotificationViewActivity.class);
            viewIntent.putExtra("text", msg);
            viewIntent.putExtra("id", id);
            viewIntent.putExtra("url", url);
	        viewIntent.putExtra("image", img);

            // The current millisecond serves as the notification id.
            int notifyId = Calendar.getInstance().get(Calendar.MILLISECOND);

            // The pending intent can fire only once. Tapping opens NotificationViewActivity with
            // the message, id, url and image as extras. Android 12 and later require it to be
            // marked immutable. The notification id is its request code, so each message keeps
            // its own extras.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notifyId, viewIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // Every notification uses the app logo as its small icon.
            int icon = R.drawable.app_logo;

            Notification notification = NotificationBuilder.build(this,
                    icon, contentTitle.toString(), tickerText.toString(), msg,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    when, resultPendingIntent, true);

            NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The notification id is a millisecond field value in the range 0 to 999; posting with
            // an id that is already shown replaces that notification.
            mNM.notify(notifyId, notification);
        }
        catch (Exception ex) {
            // Any failure while building or posting is logged and swallowed, so the message is
            // dropped without reaching the caller.
            Log.e(TAG, "Create notification (new version): ", ex);
        }
    }
}
