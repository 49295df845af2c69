/*
 * Logs in through the app's login forms with the StandIn rule in place, then checks the message
 * shown and the user info stored. logIn opens a form by its button on the start form, types the
 * e-mail and password into inputs found by hint, taps Log in and waits for the dialog message. A
 * successful login stores the user's id and e-mail. A wrong password or no network leaves the id
 * at 0.
 */
package com.solrafen.snappii.submit.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.solrafen.snappii.StandIn;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.UserLoginInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solrafen.snappii.TestViews.open;
import static com.solrafen.snappii.submit.tasks.FormSteps.awaitMessage;
import static com.solrafen.snappii.submit.tasks.FormSteps.tap;
import static com.solrafen.snappii.submit.tasks.FormSteps.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public final StandIn standIn = new StandIn();

    private String logIn(String formButton, String email, String password) throws InterruptedException {
        Activity form = open(formButton);
        type(form, "E-mail", email);
        type(form, "Password", password);
        tap(form, "Log in");
        // Returns the text of the latest alert dialog that has a message, not the progress dialog.
        return awaitMessage();
    }

    @Test
    public void logsTheUserInFromTheLoginForm() throws Exception {
        assertEquals("Your login is successful.", logIn("Log in", "patient@medtrans.test", "wheel-2-door"));

        // The stored id and e-mail come from the server's answer to the login just made.
        UserLoginInfo user = SnappiiApplication.getInstance().getUserInfo();
        assertEquals(102, user.getID());
        assertEquals("patient@medtrans.test", user.getEmail());
    }

    @Test
    public void customModeLogsInThroughTheConsumersOperation() throws Exception {
        // The staff form logs in another account, stored with id 101.
        assertEquals("Your login is successful.", logIn("Staff log in", "driver@medtrans.test", "ride-safe-1"));
        assertEquals(101, SnappiiApplication.getInstance().getUserInfo().getID());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        assertEquals("Wrong e-mail or password", logIn("Log in", "patient@medtrans.test", "wrong"));
        // A failed login stores no user, so the id stays 0.
        assertEquals(0, SnappiiApplication.getInstance().getUserInfo().getID());
    }

    @Test
    public void withNoConnectionNothingIsSent() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the form shows a plain "Error" and no login is stored.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertEquals("Error", logIn("Log in", "patient@medtrans.test", "wheel-2-door"));
        assertEquals(0, SnappiiApplication.getInstance().getUserInfo().getID());
    }
}
