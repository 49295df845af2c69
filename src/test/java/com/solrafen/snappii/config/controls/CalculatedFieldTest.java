/*
 * Checks that a form's calculated fields show aggregates over data source 7 and recompute when the
 * input they filter on changes. The before hook makes paused AsyncTasks run their background work
 * at once on the calling thread, and the after hook restores the default. As a result, the selects
 * the form issues finish inside the main-looper idle calls. The helpers insert string rows and
 * find a control's view by a depth-first walk of the view tree.
 */
package com.solrafen.snappii.config.controls;

import static com.solrafen.snappii.TestViews.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.ui.view.SView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class CalculatedFieldTest {

    @Before
    public void runSelectsInPlace() {
        // With commands run inline, the background half of each AsyncTask completes before execute
        // returns, so only the main-looper idle is left to deliver results.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void resetExecutor() {
        // Without this reset, the inline executor would carry over into later tests in the same
        // process.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * All three columns are stored as strings; the miles field sums them, so 2.5 and 5 give 7.5.
     */
    private static void trip(String patient, String status, String miles) {
        ContentValues row = new ContentValues();
        row.put("patient", patient);
        row.put("status", status);
        row.put("miles", miles);
        DataSourceManager.getInstance().insert(7, row);
    }

    private static View view(View root, String controlId) {
        // Pre-order search: a node is checked before its children, and the first SView with the
        // control id wins. When nothing matches it returns null, and text() then throws
        // NullPointerException.
        if (root instanceof SView && controlId.equals(((SView) root).getControlId())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), controlId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, String controlId) {
        return ((EditText) view(root, controlId)).getText().toString();
    }

    /** The form's sum follows the patient typed in the control it filters on, and empties with it; the count has no filter. */
    @Test
    public void showsTheAggregateOfItsDataSourceAndFollowsItsFilterControl() {
        // Three rows share one patient, two done and one open. The expected 7.5 is 2.5 plus 5, so
        // the open row's 100 is not counted.
        trip("Ann", "done", "2.5");
        trip("Ann", "done", "5");
        trip("Ann", "open", "100");
        trip("Bob", "done", "40");

        Activity activity = open("Trip statistics");
        // Idling runs the main-thread callbacks that write query results into the fields.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The count has no filter, so all 4 rows count; miles stays empty while the patient input
        // is blank.
        assertEquals("4", text(root, "trip-stats-count"));
        assertEquals("", text(root, "trip-stats-miles"));
        assertEquals("Patient", ((EditText) view(root, "trip-stats-patient")).getHint().toString());

        ((EditText) view(root, "trip-stats-patient")).setText("Ann");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7.5", text(root, "trip-stats-miles"));

        ((EditText) view(root, "trip-stats-patient")).setText("Bob");
        shadowOf(Looper.getMainLooper()).idle();
        EditText miles = (EditText) view(root, "trip-stats-miles");
        assertEquals("40", miles.getText().toString());
        // The alignment and text colour asserted here come from the field's config, not from the
        // computed value.
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, miles.getGravity());
        assertEquals(0xFF0000FF, miles.getCurrentTextColor());

        ((EditText) view(root, "trip-stats-patient")).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(root, "trip-stats-miles"));
    }
}
