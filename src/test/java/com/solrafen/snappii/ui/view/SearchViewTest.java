/*
 * Opens screens from the start form by their button text and checks two searches: one runs a typed
 * query when the search button is pressed, the other searches as soon as it opens.
 * awaitResultsAndTap waits for the result list's adapter, checks the row count and taps a row,
 * then builds the FormActivity the tap started so its texts can be read. Each test also checks the
 * toast that reports how many results loaded.
 */
package com.solrafen.snappii.ui.view;

import static com.solrafen.snappii.TestViews.open;
import static com.solrafen.snappii.TestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.StandIn;
import com.solrafen.snappii.ui.activities.FormActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** Waits for the search's answer, then taps the result at the position; returns the texts of the screen it opens. */
    private static List<String> awaitResultsAndTap(Activity activity, int count, int position) throws Exception {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // At most 200 rounds of idle plus 50 ms, about ten seconds; if the adapter is still null
        // after that, the count check throws a NullPointerException instead of failing an
        // assertion.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, list.getAdapter().getCount());
        // No row view is passed, and the position doubles as the row id.
        list.performItemClick(null, position, position);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap only records an intent, so the opened screen is built here to read its texts.
        return texts(Robolectric.buildActivity(FormActivity.class, opened).setup().get().getWindow().getDecorView());
    }

    @Test
    public void businessSearchListsMatchesAndATapOpensTheBusiness() throws Exception {
        Activity activity = open("Find transport");
        ((EditText) activity.findViewById(R.id.txt_search)).setText("wheelchair");
        activity.findViewById(R.id.btn_search).performClick();

        List<String> shown = awaitResultsAndTap(activity, 2, 1);

        assertEquals("2 business loaded", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.toString(), shown.toString().contains("City Ambulette Services\n"));
    }

    @Test
    public void forcedMatchSearchesTheSiteAtOnce() throws Exception {
        // Nothing is typed and no button is pressed: opening the screen starts the search.
        Activity activity = open("Our transport pages");

        List<String> shown = awaitResultsAndTap(activity, 2, 0);

        assertEquals("2 items loaded", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.toString(), shown.contains("http://www.medtrans.test/book"));
    }
}
