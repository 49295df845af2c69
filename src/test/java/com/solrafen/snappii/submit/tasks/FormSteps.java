/*
 * The search helpers walk the view tree depth-first from the window's decor view and return the
 * first match, or null. tap and type therefore throw NullPointerException when nothing matches.
 * enterCard and awaitMessage both read ShadowAlertDialog's latest dialog. That is why enterCard
 * clears it before and after use, so the card dialog is never taken for the submit's result.
 */
package com.solrafen.snappii.submit.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.ui.view.SCardInputView;

import org.robolectric.shadows.ShadowAlertDialog;

import static com.solrafen.snappii.TestViews.findByText;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the app's forms: opens a form by its buttons from the start form, types
 * into inputs found by their hints, taps buttons, and reads the message the form shows.
 */
public final class FormSteps {

    /**
     * Only static helpers; no instances.
     */
    private FormSteps() {
    }

    static void tap(Activity activity, String text) {
        // findByText comes from TestViews, and the first view with that text is clicked.
        findByText(activity.getWindow().getDecorView(), text).performClick();
    }

    static void type(Activity activity, String hint, String text) {
        ((EditText) findByHint(activity.getWindow().getDecorView(), hint)).setText(text);
    }

    /**
     * Matches only EditTexts that have a hint, compared exactly with the given text.
     */
    static View findByHint(View view, String hint) {
        if (view instanceof EditText && ((EditText) view).getHint() != null
                && hint.equals(((EditText) view).getHint().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findByClass(View view, Class<? extends View> viewClass) {
        // isInstance also matches subclasses of the given class.
        if (viewClass.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByClass(((ViewGroup) view).getChildAt(i), viewClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the form's card input and enters the card in its dialog, valid until 12/2099.
     */
    public static void enterCard(Activity form, String number) {
        // Clears the recorded dialogs so getLatestAlertDialog returns the card dialog opened
        // below.
        ShadowAlertDialog.reset();
        findByClass(form.getWindow().getDecorView(), SCardInputView.class).performClick();
        // The card dialog comes through the fragment manager. Running pending transactions and
        // idling the looper makes it exist before it is looked up.
        form.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.card_number)).setText(number);
        ((EditText) dialog.findViewById(R.id.exp_month)).setText("12");
        ((EditText) dialog.findViewById(R.id.exp_year)).setText("2099");
        ((EditText) dialog.findViewById(R.id.cvc_code)).setText("123");
        // The positive button confirms the card and hands it back to the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared again so awaitMessage cannot return the card dialog.
        ShadowAlertDialog.reset();
    }

    /**
     * Waits for the submit to finish in the background, and returns the message it shows.
     */
    public static String awaitMessage() throws InterruptedException {
        // Up to 300 rounds with 50 ms sleeps, about 15 seconds. Each round idles the main looper
        // so callbacks from the background submit can show their dialog.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // the progress dialog shows no message
            if (dialog != null && shadowOf(dialog).getMessage() != null && shadowOf(dialog).getMessage().length() > 0) {
                return shadowOf(dialog).getMessage().toString();
            }
            Thread.sleep(50);
        }
        // fail throws an AssertionError, so the return below is never reached.
        fail("The form showed no message");
        return null;
    }
}
