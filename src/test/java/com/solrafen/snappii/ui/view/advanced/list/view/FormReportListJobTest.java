/*
 * Seeds report rows through DataSourceManager and opens the "Trip reports" screen from the start
 * form. It checks that the list holds only reports of its own form and app database, newest first,
 * that the search matches regardless of case, and that tapping a row shows the report in a form
 * pane inside the list. It then serializes the FormView state with Java object streams, opens the
 * screen again and loads that state, checking that the pane shows the same report. ListSteps
 * supplies the waiting, the view lookup and the row texts.
 */
package com.solrafen.snappii.ui.view.advanced.list.view;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.EditText;
import android.widget.ListView;

import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.ui.activities.FormActivity;
import com.solrafen.snappii.ui.view.form.FormView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.Callable;

import static com.solrafen.snappii.TestViews.texts;
import static com.solrafen.snappii.TestViews.open;
import static com.solrafen.snappii.ui.view.advanced.list.view.ListSteps.await;
import static com.solrafen.snappii.ui.view.advanced.list.view.ListSteps.find;
import static com.solrafen.snappii.ui.view.advanced.list.view.ListSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FormReportListJobTest {

    private static void addReport(String formId, Integer appDbId, String name, String date) {
        ContentValues row = new ContentValues();
        row.put("formId", formId);
        row.put("appDbId", appDbId);
        row.put("reportName", name);
        row.put("reportContentType", "PDF");
        row.put("date", date);
        DataSourceManager.getInstance().insert(-1, row);
    }

    private static SAdvancedListView awaitRows(Activity activity, final int count) throws Exception {
        final SAdvancedListView list = find(activity, SAdvancedListView.class);
        // Idles the looper and polls until the adapter holds exactly count rows, failing with
        // "Timed out" after 200 tries.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        return list;
    }

    @Test
    public void listsItsFormsReportsNewestFirstSearchesThemAndShowsATapInThePane() throws Exception {
        // Of the four rows, only the first two should show: the third has another appDbId and the
        // fourth another formId, while the null appDbId row is still listed.
        addReport("trip-report", 4242, "Morning run", "2026-12-01");
        addReport("trip-report", null, "Evening run", "2026-12-03");
        addReport("trip-report", 99, "Other app", "2026-12-04");
        addReport("other-form", 4242, "Other form", "2026-12-05");
        Activity reports = open("Trip reports");
        SAdvancedListView list = awaitRows(reports, 2);
        // Rows come newest date first, and rows() ends each row's text with a | mark.
        assertEquals("Report: Evening run\nDate: 2026-12-03|Report: Morning run\nDate: 2026-12-01|", rows(list));

        // Capital letters still match "Morning run", so the search ignores case.
        find(list, EditText.class).setText("MORNING");
        awaitRows(reports, 1);
        ListView rows = find(list, ListView.class);
        rows.performItemClick(null, 0, 0);
        FormView pane = find(list, FormView.class);
        assertTrue(pane.isShown());
        assertTrue(texts(pane).contains("Morning run"));
        // The hint of the pane's first EditText shows that the report form is open.
        assertEquals("Report name", find(pane, EditText.class).getHint().toString());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The state goes through a full Java serialization round trip, so anything in it that
        // cannot be serialized fails here.
        new ObjectOutputStream(saved).writeObject(((FormActivity) reports).getFormView().getState());
        Serializable state = (Serializable) new ObjectInputStream(new ByteArrayInputStream(saved.toByteArray())).readObject();
        Activity again = open("Trip reports");
        SAdvancedListView restored = awaitRows(again, 2);
        ((FormActivity) again).getFormView().loadState(state);
        assertTrue(texts(find(restored, FormView.class)).contains("Morning run"));
    }
}
