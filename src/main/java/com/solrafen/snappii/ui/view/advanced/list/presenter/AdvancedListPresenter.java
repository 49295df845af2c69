/*
 * Fetches a list control's rows asynchronously from the data source manager and hands them to the
 * attached list view. The query carries the control's data source, search filter and sort options
 * with an unbounded page size. The answer is then filtered locally: rows flagged deleted are
 * dropped and, when search text is set, a row is kept only if one of its search fields contains
 * the text, ignoring case. attachView, setSearchText and deleteItems each start a fresh load, and
 * the view must already be attached when any load returns.
 */
package com.solrafen.snappii.ui.view.advanced.list.presenter;

import android.util.Log;

import com.solrafen.snappii.config.controls.AdvancedListControl;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.query.DataSourceSelectResult;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.interfaces.AsyncHandler;
import com.solrafen.snappii.ui.view.advanced.list.view.SAdvancedListView;
import com.solrafen.snappii.values.SValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Loads the rows of a list control from the data store: the control's search filter and sort
 * options go to the store, then rows marked deleted are left out and the simple search text
 * narrows the rest by the control's simple search fields.
 */
public class AdvancedListPresenter {

    private static final String TAG = AdvancedListPresenter.class.getSimpleName();

    private final AdvancedListControl control;
    private SAdvancedListView view;
    /**
     * Empty means no text filter. Each change in the toolbar's search box replaces it and reloads.
     */
    private String searchText = "";

    public AdvancedListPresenter(AdvancedListControl control) {
        this.control = control;
    }

    /**
     * Called by the view once it is built; starts the first load.
     */
    public void attachView(SAdvancedListView view) {
        this.view = view;
        // The first load starts only here, not in the constructor, so view is set before any
        // result can arrive.
        load();
    }

    protected SAdvancedListView getView() {
        return view;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
        load();
    }

    public void load() {
        // Each call runs a whole new query. On error the failure is only logged and the view keeps
        // the rows it had.
        DataSourceManager.getInstance().select(composeQuery(), new AsyncHandler<DataSourceSelectResult>() {
            @Override
            public void onSuccess(DataSourceSelectResult result) {
                onItemsLoaded(filterItems(result.getItems()));
            }

            @Override
            public void onError(Exception error) {
                Log.e(TAG, error.getMessage(), error);
            }
        });
    }

    protected SelectDataQuery composeQuery() {
        SelectDataQuery query = new SelectDataQuery();
        query.setDataSourceId(control.getDataSourceId());
        control.assignSearchFilter(query);
        query.setSortOptions(control.getSortOptions());
        // Integer.MAX_VALUE asks for every row in one page, since the text search below runs on
        // the client over the full result.
        query.setPageSize(Integer.MAX_VALUE);
        return query;
    }

    protected void onItemsLoaded(List<DatasourceItem> items) {
        view.setItems(items);
    }

    private List<DatasourceItem> filterItems(List<DatasourceItem> items) {
        List<DatasourceItem> result = new ArrayList<>();
        // Trimmed and lower-cased once per load, and matches compares ignoring case; so a search
        // for "  Ab " becomes "ab" and matches a field value "XABY".
        String text = searchText.trim().toLowerCase(Locale.getDefault());
        List<DataField> searchFields = control.getSearchFields();
        for (DatasourceItem item : items) {
            // Deleted rows are dropped even with no search text, and an empty text keeps every
            // other row.
            if (!item.isSnappiiIsDeleted() && (text.isEmpty() || matches(item, searchFields, text))) {
                result.add(item);
            }
        }
        return result;
    }

    private boolean matches(DatasourceItem item, List<DataField> searchFields, String text) {
        for (DataField field : searchFields) {
            SValue value = DataSourceUtils.getValueFromDSByFieldId(item, field.getId());
            // One matching field is enough. Fields with no value are skipped, and an empty search
            // field list matches no row once text is set.
            if (value != null && StringUtils.containsIgnoreCase(value.getTextValue(), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the rows checked in the list's edit mode, then reloads.
     */
    public void deleteItems() {
        List<String> primaryKeys = new ArrayList<>();
        for (DatasourceItem item : view.getCheckedItems()) {
            primaryKeys.add(item.getPrimaryKey());
        }
        // delete is called with no result handler, and the reload starts right after it.
        DataSourceManager.getInstance().delete(control.getDataSourceId(), primaryKeys);
        load();
    }
}
