package com.solrafen.snappii.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.ui.activities.NotificationViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnappiiGcmListenerServiceTest {

    private static void deliver(Intent message) {
        Robolectric.buildService(SnappiiGcmListenerService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void messageWithIdPostsNotificationThatOpensTheMessageScreen() {
        String url = "http://127.0.0.1:18765/offers/spring-checkup";
        deliver(new Intent().putExtra("from", "sender").putExtra("id", "7")
                .putExtra("payload", "Visit us").putExtra("url", url));
        deliver(new Intent().putExtra("from", "sender").putExtra("payload", "no id"));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Notification from Medical Services Transportation",
                notification.extras.getString(Notification.EXTRA_TITLE));

        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        Activity activity = Robolectric.buildActivity(NotificationViewActivity.class, opened).setup().get();
        TextView text = (TextView) activity.findViewById(R.id.txt_notification_text);
        assertEquals("Visit us", text.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.img_notification_details).getVisibility());
        Button link = (Button) activity.findViewById(R.id.txt_notification_url);
        assertEquals(40, link.getText().length());
        assertTrue(link.getText().toString().endsWith("..."));

        link.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }
}
