package com.solrafen.snappii.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.AdvancedSearchCondition;
import com.solrafen.snappii.config.WhereItem;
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
        if (appDbId != null) {
            row.put("appDbId", appDbId);
        }
        row.put("reportName", name);
        row.put("date", date);
        return DataSourceManager.getInstance().insert(-1, row);
    }

    private static List<String> names(DataSourceSelectResult result) {
        List<String> names = new ArrayList<>();
        for (DatasourceItem item : result.getItems()) {
            names.add(item.getValue("reportName"));
        }
        return names;
    }

    /** formId = X AND (appDbId = app OR appDbId empty), newest first: brackets, OR and sort in one statement. */
    @Test
    public void reportListFilterKeepsItsFormAndAppNewestFirst() throws Exception {
        report("trip", "4242", "old", "2026-01-01 10:00");
        report("trip", null, "no app", "2026-03-01 10:00");
        report("trip", "", "empty app", "2026-02-01 10:00");
        report("trip", "9999", "other app", "2026-04-01 10:00");
        report("other", "4242", "other form", "2026-05-01 10:00");

        DataSource reports = SnappiiApplication.getConfig().getDataSourceById(-1);
        DataField appDbId = reports.getFieldById("appDbId");
        SelectDataQuery query = new SelectDataQuery();
        query.setDataSourceId(-1);
        query.setWhereItems(Arrays.asList(
                new WhereItem(reports.getFieldById("formId"), AdvancedSearchCondition.EQUALS, "trip", "AND"),
                new WhereItem(null, AdvancedSearchCondition.LEFT_BRACKET, "", "AND"),
                new WhereItem(appDbId, AdvancedSearchCondition.EQUALS, "4242", "OR"),
                new WhereItem(appDbId, AdvancedSearchCondition.IS_NULL, "", "OR"),
                new WhereItem(null, AdvancedSearchCondition.RIGHT_BRACKET, "", "AND")));
        SortOption newestFirst = new SortOption();
        newestFirst.setChecked(true);
        newestFirst.setFieldId("date");
        newestFirst.setSortType("DESC");
        query.setSortOptions(Arrays.asList(newestFirst));

        assertEquals(Arrays.asList("no app", "empty app", "old"), names(DataSourceManager.getInstance().selectSync(query)));
    }

    /** select works off the main thread and answers (rows or error) on it; delete tells the data source's listeners. */
    @Test
    public void selectAnswersOnTheMainThreadAndDeleteTellsListeners() throws Exception {
        String first = report("trip", "4242", "a", "2026-01-01 10:00");
        report("trip", "4242", "b", "2026-01-02 10:00");
        final List<String> deleted = new ArrayList<>();
        DataSourceManager.getInstance().registerInvalidateListener(new DataSourceInvalidateListener() {
            @Override
            public void onDataSourceInvalidated(int dataSourceId, Reason reason, List<String> keys) {
                if (reason == Reason.DELETE) {
                    deleted.addAll(keys);
                }
            }
        }, -1);
        DataSourceManager.getInstance().delete(-1, Collections.singletonList(first));
        assertEquals(Collections.singletonList(first), deleted);

        final List<Object> answers = new ArrayList<>();
        AsyncHandler<DataSourceSelectResult> handler = new AsyncHandler<DataSourceSelectResult>() {
            @Override
            public void onSuccess(DataSourceSelectResult result) {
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
        assertTrue(answers.isEmpty());
        for (int i = 0; i < 500 && answers.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(new HashSet<Object>(Arrays.asList(Collections.singletonList("b"), "error")), new HashSet<>(answers));
    }
}
