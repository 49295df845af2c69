/*
 * Exercises DataSourceManager on data source -1, whose rows carry formId, appDbId, reportName and
 * date. insert returns the new row's key, and delete takes a list of such keys. Listeners
 * registered for a data source id get the reason and keys before delete returns. select runs its
 * query off the main thread and calls the AsyncHandler back on the main looper: with rows on
 * success, or onError for a data source id it cannot serve.
 */
package com.solrafen.snappii.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.solrafen.snappii.database.query.DataSourceSelectResult;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.interfaces.AsyncHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataSourceManagerTest {

    private static String report(String formId, String appDbId, String name, String date) {
        ContentValues row = new ContentValues();
        row.put("formId", formId);
        row.put("appDbId", appDbId);
        row.put("reportName", name);
        row.put("date", date);
        // Returns the key that insert gives the new row, so the first report can be deleted by it.
        return DataSourceManager.getInstance().insert(-1, row);
    }

    private static List<String> names(DataSourceSelectResult result) {
        List<String> names = new ArrayList<>();
        for (DatasourceItem item : result.getItems()) {
            names.add(item.getValue("reportName"));
        }
        return names;
    }

    /** select works off the main thread and answers (rows or error) on it; delete tells the data source's listeners. */
    @Test
    public void selectAnswersOnTheMainThreadAndDeleteTellsListeners() throws Exception {
        String first = report("trip", "4242", "a", "2026-01-01 10:00");
        report("trip", "4242", "b", "2026-01-02 10:00");
        final List<String> deleted = new ArrayList<>();
        // The listener is bound to data source -1 only; it keeps the keys passed with DELETE and
        // ignores other reasons.
        DataSourceManager.getInstance().registerInvalidateListener(new DataSourceInvalidateListener() {
            @Override
            public void onDataSourceInvalidated(int dataSourceId, Reason reason, List<String> keys) {
                if (reason == Reason.DELETE) {
                    deleted.addAll(keys);
                }
            }
        }, -1);
        DataSourceManager.getInstance().delete(-1, Collections.singletonList(first));
        // Listeners are told synchronously, so no looper idle is needed before this check.
        assertEquals(Collections.singletonList(first), deleted);

        final List<Object> answers = new ArrayList<>();
        AsyncHandler<DataSourceSelectResult> handler = new AsyncHandler<DataSourceSelectResult>() {
            @Override
            public void onSuccess(DataSourceSelectResult result) {
                // Records the names only when called on the main looper, and a marker otherwise,
                // so a callback on the wrong thread fails the final comparison.
                answers.add(Looper.myLooper() == Looper.getMainLooper() ? names(result) : "off the main thread");
            }

            @Override
            public void onError(Exception error) {
                answers.add(Looper.myLooper() == Looper.getMainLooper() ? "error" : "off the main thread");
            }
        };
        SelectDataQuery reports = new SelectDataQuery();
        reports.setDataSourceId(-1);
        SelectDataQuery unknown = new SelectDataQuery();
        unknown.setDataSourceId(99);
        DataSourceManager.getInstance().select(reports, handler);
        DataSourceManager.getInstance().select(unknown, handler);
        // Neither callback runs inside select itself; both arrive later through the main looper.
        assertTrue(answers.isEmpty());
        // Polls up to 500 times at 10 ms, about 5 seconds. Each round lets the background work run
        // and then idles the main looper to deliver any finished callback.
        for (int i = 0; i < 500 && answers.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Compared as sets because the two selects may answer in either order. Only report b
        // remains, because a was deleted above.
        assertEquals(new HashSet<Object>(Arrays.asList(Collections.singletonList("b"), "error")), new HashSet<>(answers));
    }
}
