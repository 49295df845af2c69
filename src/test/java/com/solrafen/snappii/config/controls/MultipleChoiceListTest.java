/*
 * Reads two multiple choice lists from the app's loaded config and checks their parsed settings.
 * The static list carries its own options, delimiter, view mode and instructions. The data source
 * list reads a field of data source 7 and names the static list as its parent. It reports not
 * filter-ready until a value for that parent arrives through setFilterValues. Its server filter is
 * then applied to a SelectDataQuery run synchronously through DataSourceManager, and the returned
 * field values are compared in order.
 */
package com.solrafen.snappii.config.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.values.SValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultipleChoiceListTest {

    private static void trip(String patient, String status) {
        ContentValues row = new ContentValues();
        row.put("patient", patient);
        row.put("status", status);
        DataSourceManager.getInstance().insert(7, row);
    }

    /** Both kinds of choice list from the app's config; the data source one filters on its parent's value. */
    @Test
    public void readsStaticAndDataSourceChoiceListsFromTheConfig() throws Exception {
        Config config = SnappiiApplication.getConfig();
        MultipleChoiceList status = (MultipleChoiceList) config.getControlById("trip-stats-status");
        assertEquals(MultipleChoiceList.ChoiceListSource.STATIC_LIST, status.getChoiceListSource());
        assertEquals(Arrays.asList("open", "done"), status.getOptions());
        assertTrue(status.isAllowAddOptions());
        assertEquals(MultipleChoiceList.SelectionType.MULTIPLE, status.getSelectionType());
        assertEquals(MultipleChoiceList.ViewMode.EXTENDED, status.getViewMode());
        assertEquals("; ", status.getDelimiter());
        assertEquals("Pick the trip status", status.getInstructions().getText());
        assertEquals(PaymentField.CODE, status.getPaymentFieldType());

        MultipleChoiceList patients = (MultipleChoiceList) config.getControlById("trip-stats-patients");
        assertEquals(MultipleChoiceList.ChoiceListSource.DATA_SOURCE, patients.getChoiceListSource());
        ChoiceFromDBOptions options = patients.getDbOptions();
        assertEquals(7, options.getDataSourceId());
        assertEquals("patient", options.getFieldId());
        assertEquals("trip-stats-status", options.getParentMultipleInputId());
        assertEquals(Collections.singletonList("trip-stats-status"), patients.getFilterVariables());
        // No value for the parent control has been supplied yet, so the list cannot filter.
        assertFalse(patients.isFilterReady());

        trip("Ann", "done");
        trip("Cy", "done");
        trip("Bob", "open");
        trip("Bob", "done");
        // The filter map is keyed by control id, and the key must match the id listed in
        // getFilterVariables.
        SValue done = new SValue("trip-stats-status");
        done.setTextValue("done");
        HashMap<String, SValue> values = new HashMap<>();
        values.put("trip-stats-status", done);
        patients.setFilterValues(values);
        assertTrue(patients.isFilterReady());

        // Builds the query as the list would: data source and sort order from its DB options, then
        // the condition from the parent's value.
        SelectDataQuery query = new SelectDataQuery();
        query.setDataSourceId(options.getDataSourceId());
        query.setSortOptions(options.getSortOptions());
        patients.getServerFilter().assignToQuery(query);
        List<String> names = new ArrayList<>();
        for (DatasourceItem item : DataSourceManager.getInstance().selectSync(query).getItems()) {
            names.add(item.getValue(options.getFieldId()));
        }
        // Three of the four rows have status done, so the open row is dropped. The order comes
        // from the configured sort options, not from insertion order.
        assertEquals(Arrays.asList("Cy", "Bob", "Ann"), names);
    }
}
