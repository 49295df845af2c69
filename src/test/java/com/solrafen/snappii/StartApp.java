package com.solrafen.snappii;

import android.app.Activity;

import com.solrafen.snappii.ui.activities.FormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the launcher activity in Robolectric, as Android would,
 * and prints what the start screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
        System.out.println("== " + activity.getTitle() + " ==");
        for (String text : TestViews.texts(activity.getWindow().getDecorView())) {
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
    }
}
