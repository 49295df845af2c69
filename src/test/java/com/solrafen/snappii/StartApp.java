package com.solrafen.snappii;

import android.app.Activity;

import com.solrafen.snappii.ui.activities.FormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start command (see README): starts the server stand-in, launches the launcher activity in
 * Robolectric, as Android would, and prints what the start screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(18765);
        Activity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
        System.out.println("== " + activity.getTitle() + " ==");
        for (String text : TestViews.texts(activity.getWindow().getDecorView())) {
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
        server.stop();
    }
}
