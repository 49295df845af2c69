/*
 * Pays for a ride through the app's payment form against the StandIn rule's server, then checks
 * the message and the charges that server recorded. pay opens the form through two buttons and
 * enters the card through its dialog. It then fills the ride, amount, description and name inputs,
 * taps Pay and waits for the message. Other tests build a SendToPaymentTask directly from a config
 * with the gateway swapped. They also check that the progress dialog fragment survives an activity
 * recreate, and that an invalid card is rejected before anything is sent.
 */
package com.solrafen.snappii.submit.tasks;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.StandIn;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.ui.activities.FormActivity;
import com.solrafen.snappii.ui.view.CustomProgressDialog;
import com.solrafen.snappii.values.SFormValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.Scanner;

import static com.solrafen.snappii.TestViews.open;
import static com.solrafen.snappii.TestViews.texts;
import static com.solrafen.snappii.submit.tasks.FormSteps.awaitMessage;
import static com.solrafen.snappii.submit.tasks.FormSteps.enterCard;
import static com.solrafen.snappii.submit.tasks.FormSteps.tap;
import static com.solrafen.snappii.submit.tasks.FormSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobTest {

    @Rule
    public final StandIn standIn = new StandIn();

    private String pay(String cardNumber) throws InterruptedException {
        Activity form = open("Rides", "Pay for a ride");
        // Confirms the card section is on the form before the card dialog is opened.
        assertTrue(texts(form.getWindow().getDecorView()).contains("Card information"));
        enterCard(form, cardNumber);
        type(form, "Ride number", "R-17");
        type(form, "Amount", "12.5");
        type(form, "Description", "Clinic ride");
        type(form, "First name", "Ann");
        type(form, "Last name", "Lee");
        tap(form, "Pay");
        return awaitMessage();
    }

    @Test
    public void paysByCardWhenTheStandInsAccept() throws Exception {
        // The server declines payments unless this is switched on.
        standIn.server.setAcceptPayments(true);

        // The number is typed with spaces and still accepted.
        assertEquals("Payment successful", pay("4242 4242 4242 4242"));

        assertEquals(1, standIn.server.getCharges().size());
        Map<String, Object> charge = standIn.server.getCharges().get(0);
        // The amount typed as 12.5 is sent with two decimals; the currency is lower case.
        assertEquals("12.50", charge.get("totalAmount"));
        assertEquals("usd", charge.get("currency"));
        assertTrue(String.valueOf(charge.get("stripeToken")).startsWith("tok_standin_"));
        // The name on the card joins the first and last name inputs.
        assertEquals("Ann Lee", ((Map<?, ?>) charge.get("card")).get("name"));
    }

    @Test
    public void theStandInsDeclineByDefault() throws Exception {
        assertEquals("Your card was declined.", pay("4242424242424242"));
        // A declined payment leaves no recorded charge.
        assertTrue(standIn.server.getCharges().isEmpty());
    }

    @Test
    public void aGatewayOtherThanStripeIsNotSupported() throws Exception {
        // The \A delimiter makes next() return the whole asset. The replace only changes the
        // gateway if the text matches exactly, spacing included.
        String json = new Scanner(RuntimeEnvironment.getApplication().getAssets().open("config.json"), "UTF-8")
                .useDelimiter("\\A").next().replace("\"gateway\": \"Stripe\"", "\"gateway\": \"PayPal\"");
        SendToPaymentTask task = new SendToPaymentTask(Config.parse(json), new FormAction("submitPayment"), new SFormValue("pay"));
        // run works synchronously here, so the result can be read right after it.
        task.run();
        assertEquals("Payments via PayPal are not supported", task.getActionResult().getResult());
    }

    @Test
    public void theSubmitProgressKeepsItsLabelAcrossARotation() {
        ActivityController<FormActivity> screen = Robolectric.buildActivity(FormActivity.class).setup();
        // The dialog is shown as a fragment tagged CustomProgressDialog, which is how the
        // recreated activity finds it again.
        CustomProgressDialog progress = CustomProgressDialog.show(screen.get(), "Paying", true);
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The same instance, not a new one, is found after the recreate, and it keeps its label.
        assertSame(progress, screen.get().getFragmentManager().findFragmentByTag("CustomProgressDialog"));
        assertTrue(progress.getDialog().isShowing());
        assertEquals("Paying", ((TextView) progress.getDialog().findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void aBadCardIsNotSent() throws Exception {
        standIn.server.setAcceptPayments(true);
        // One digit off the Luhn sum fails validation, so no charge reaches the server.
        assertEquals("The card data that you entered is invalid", pay("4242424242424241"));
        assertTrue(standIn.server.getCharges().isEmpty());
    }
}
