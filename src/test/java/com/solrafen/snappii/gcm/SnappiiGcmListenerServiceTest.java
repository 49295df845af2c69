/*
 * Drives SnappiiGcmListenerService with message intents and checks both the notifications it posts
 * and the NotificationViewActivity each one opens. deliver creates the service and starts it with
 * one intent. A message without an id posts nothing, so four messages give three notifications.
 * tap sends the content intent of the notification with the matching text, then builds the
 * activity from the next started intent. There the message text, the image and the link button are
 * checked, and clicking the link starts an ACTION_VIEW intent.
 */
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
        // startCommand(0, 1) hands onStartCommand no flags and start id 1.
        Robolectric.buildService(SnappiiGcmListenerService.class, message).create().startCommand(0, 1);
    }

    /**
     * If no notification has the text, nothing is sent and the next started intent is null, so
     * building the activity gets no intent from a notification.
     */
    private static Activity tap(List<Notification> notifications, String text) throws Exception {
        for (Notification notification : notifications) {
            if (text.equals(notification.extras.getString(Notification.EXTRA_TEXT))) {
                assertEquals("Notification from Medical Services Transportation",
                        notification.extras.getString(Notification.EXTRA_TITLE));
                notification.contentIntent.send();
            }
        }
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NotificationViewActivity.class, opened).setup().get();
    }

    @Test
    public void eachNotificationWithAnIdOpensItsOwnMessage() throws Exception {
        deliver(new Intent().putExtra("from", "sender").putExtra("id", "7")
                .putExtra("payload", "Visit us").putExtra("url", "www.example.test/rides/5531"));
        Thread.sleep(2);
        deliver(new Intent().putExtra("from", "sender").putExtra("id", "8").putExtra("payload", "No link"));
        Thread.sleep(2);
        deliver(new Intent().putExtra("from", "sender").putExtra("payload", "no id"));
        String url = "http://127.0.0.1:18765/offers/spring-checkup";
        deliver(new Intent().putExtra("from", "sender").putExtra("id", "9")
                .putExtra("payload", "Spring offer").putExtra("url", url));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Three, not four: the message without an id is not shown.
        assertEquals(3, notifications.size());

        Activity activity = tap(notifications, "Spring offer");
        assertEquals("Spring offer", ((TextView) activity.findViewById(R.id.txt_notification_text)).getText().toString());
        // These messages carry no image, so the details image stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.img_notification_details).getVisibility());
        Button link = (Button) activity.findViewById(R.id.txt_notification_url);
        // The long link is cut to 40 characters ending in "..." on the button, while the click
        // below still opens the full address.
        assertEquals(40, link.getText().length());
        assertTrue(link.getText().toString().endsWith("..."));
        link.performClick();
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());

        activity = tap(notifications, "Visit us");
        activity.findViewById(R.id.txt_notification_url).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.test/rides/5531", view.getDataString());

        activity = tap(notifications, "No link");
        assertEquals("No link", ((TextView) activity.findViewById(R.id.txt_notification_text)).getText().toString());
        // With no url in the message, the link button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.txt_notification_url).getVisibility());
    }
}
