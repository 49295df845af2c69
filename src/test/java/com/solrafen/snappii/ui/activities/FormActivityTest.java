/*
 * Launches FormActivity with no extras and checks that the manifest's application class is in use,
 * that the start form "home" shows its welcome text, and that tapping "Log in" starts another
 * FormActivity whose SFormValue extra names the "login" form. The click only records the started
 * intent in the shadow application, so the test reads it back with getNextStartedActivity instead
 * of running the next screen.
 */
package com.solrafen.snappii.ui.activities;

import android.content.Intent;
import android.view.View;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.values.SFormValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.solrafen.snappii.TestViews.findByText;
import static com.solrafen.snappii.TestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {

    @Test
    public void startsFromTheManifestAndShowsTheStartForm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SnappiiApplication);
        // setup() takes the activity through create, start, resume and visible, so the form's
        // views exist before their texts are read.
        FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();

        assertEquals("home", activity.getFormView().getControlId());
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Welcome"));

        // A form on the start form shows as a button that opens it in a new launcher activity.
        View loginButton = findByText(activity.getWindow().getDecorView(), "Log in");
        assertNotNull(loginButton);
        loginButton.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", ((SFormValue) next.getSerializableExtra(FormActivity.EXTRA_FORM_VALUE)).getControlId());
    }
}
