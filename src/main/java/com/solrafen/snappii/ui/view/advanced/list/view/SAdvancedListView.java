/*
 * Lays out a list control vertically: a toolbar inflated from list_toolbar, then a horizontal row
 * holding the ListView with a "No items" empty view and, if one is given, the detail pane, the two
 * sharing the width equally. An edit-mode flag is turned by applyMode into the toolbar's buttons,
 * the ListView's choice mode and the adapter's row layout, and an empty list clears it. The
 * presenter is attached last in init, and each load comes back through setItems. Toolbar actions
 * return through the ToolbarView callbacks, with delete and search going on to the presenter.
 */
package com.solrafen.snappii.ui.view.advanced.list.view;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.config.controls.AdvancedControl;
import com.solrafen.snappii.config.controls.AdvancedListControl;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.ui.view.advanced.list.presenter.AdvancedListPresenter;
import com.solrafen.snappii.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list control: its toolbar on top, then the rows in a ListView and, when there is one, the
 * detail pane beside them that shows the tapped row. The presenter loads the rows and hands them
 * to {@link #setItems(List)}.
 */
public class SAdvancedListView extends LinearLayout implements ToolbarView.StateCallback, ToolbarView.ActionListener {

    protected ToolbarView toolbarView;

    private AdvancedControl control;
    private AdvancedListPresenter presenter;
    private DetailViewWrapper detailView;
    private AdvancedListAdapter adapter;
    private ListView listView;
    private boolean editMode = false;
    /**
     * Turns true once the pane has shown a tapped row or restored state; until then getState
     * reports null.
     */
    private boolean detailShown = false;

    public SAdvancedListView(Context context) {
        super(context);
    }

    /**
     * detailView may be null: the list then has no detail pane and a tap does nothing.
     */
    public static SAdvancedListView createView(Context context, AdvancedControl control,
        AdvancedListPresenter presenter, DetailViewWrapper detailView) {
        SAdvancedListView view = new SAdvancedListView(context);
        view.init(control, presenter, detailView);
        return view;
    }

    protected void init(AdvancedControl control, AdvancedListPresenter presenter, DetailViewWrapper detailView) {
        this.control = control;
        this.presenter = presenter;
        this.detailView = detailView;
        setOrientation(VERTICAL);
        // Must run before applyMode, which calls the toolbar view that getToolbarLayout creates.
        addView(getToolbarLayout(LayoutInflater.from(getContext())),
            new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(HORIZONTAL);
        // Height 0 with weight 1 gives the list row all the height left under the toolbar.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        FrameLayout listContainer = new FrameLayout(getContext());
        // Width 0 with weight 1: with a detail pane weighted the same, list and pane each get half
        // the width.
        content.addView(listContainer, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        listView = new ListView(getContext());
        listContainer.addView(listView);
        TextView noItemsView = new TextView(getContext());
        noItemsView.setText(Utils.getLocalString("noItemsLabel", "No items"));
        listContainer.addView(noItemsView);
        // The ListView shows noItemsView and hides itself whenever the adapter has no rows.
        listView.setEmptyView(noItemsView);
        adapter = new AdvancedListAdapter((AdvancedListControl) control);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTap(adapter.getItem(position));
            }
        });

        if (detailView != null) {
            detailView.attach(content);
            // attach is expected to add the pane as content's last child, which then gets the same
            // weighted width as the list.
            content.getChildAt(content.getChildCount() - 1)
                .setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            // The pane stays hidden until a row is tapped or saved state is loaded.
            detailView.hideView();
        }
        // The list is empty until the presenter answers, so the first mode is the no-items one.
        applyMode();
        // Attached last, because the load it starts ends in setItems, which needs the adapter,
        // ListView and toolbar to exist.
        presenter.attachView(this);
    }

    protected View getToolbarLayout(LayoutInflater inflater) {
        View toolbarLayout = inflater.inflate(R.layout.list_toolbar, this, false);
        // Refresh and simple search follow their switches. Advanced search needs both searchable
        // and its button switch. Sort shows only when the list is sortable and server sort options
        // are not always applied.
        toolbarView = new ToolbarView(toolbarLayout, this, this, control.isShowRefreshButton(),
            control.isShowSimpleSearch(), control.isSearchable() && control.isShowAdvancedSearchButton(),
            control.isSortable() && !control.isAlwaysApplyServerSortOptions(), getShareButtonCustomTitle(),
            control.getControlId());
        return toolbarLayout;
    }

    private void onItemTap(DatasourceItem item) {
        // In edit mode a tap only checks the row.
        if (!editMode && detailView != null) {
            // The row is shown with no related item, between showing and hiding the loading
            // indicator.
            detailView.showLoading();
            detailView.show(item, (DatasourceItem) null);
            detailView.showView();
            detailView.hideLoading();
            detailShown = true;
        }
    }

    /**
     * Shows freshly loaded rows. An empty list leaves edit mode.
     */
    public void setItems(List<DatasourceItem> items) {
        adapter.setItems(items);
        applyMode();
    }

    private void applyMode() {
        // No rows takes precedence over edit mode and clears the flag, so once a delete empties
        // the list, the next load returns to a normal list with no buttons.
        if (adapter.getItemCount() == 0) {
            editMode = false;
            toolbarView.applyNoItemsMode();
        } else if (editMode) {
            toolbarView.applyEditMode();
        } else {
            toolbarView.applyNormalMode();
        }
        // Choices are cleared on every mode change and every load, so checks never carry over to
        // whatever rows land at those positions next.
        listView.clearChoices();
        listView.setChoiceMode(editMode ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        adapter.setEditMode(editMode);
    }

    /**
     * The rows checked in edit mode.
     */
    public List<DatasourceItem> getCheckedItems() {
        List<DatasourceItem> checkedItems = new ArrayList<>();
        // Null when the choice mode is none; the loop condition then yields an empty list.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; checked != null && i < checked.size(); i++) {
            // Unchecked positions can stay in the array with false, so each value is tested rather
            // than taking every key.
            if (checked.valueAt(i)) {
                checkedItems.add(adapter.getItem(checked.keyAt(i)));
            }
        }
        return checkedItems;
    }

    public AdvancedControl getAdvancedControl() {
        return control;
    }

    /**
     * This app's lists have no share button, so there is no label for it.
     */
    public String getShareButtonCustomTitle() {
        return null;
    }

    public AdvancedListAdapter getAdapter() {
        return adapter;
    }

    public ToolbarView getToolbarView() {
        return toolbarView;
    }

    /**
     * The detail pane's state; null while the pane shows no row.
     */
    public Serializable getState() {
        // Also null for a list without a pane, since detailShown only turns true when one exists.
        return detailShown ? detailView.getState() : null;
    }

    public void loadState(Serializable state) {
        // A null state, as saved while the pane showed no row, leaves the pane hidden.
        if (detailView != null && state != null) {
            detailView.loadState(state);
            detailView.showView();
            detailShown = true;
        }
    }

    public void sendActivityResults(Collection<SBundle> values) {
        if (detailView != null) {
            detailView.setActivityResults(values);
        }
    }

    @Override
    public boolean isDeleteAllowed() {
        // Casts the control to AdvancedListControl, as init does when it builds the adapter.
        return ((AdvancedListControl) control).isUserHasDeletePermission();
    }

    @Override
    public void onEdit() {
        editMode = true;
        applyMode();
    }

    @Override
    public void onDelete() {
        // The presenter reads the checked rows back from getCheckedItems, deletes them and
        // reloads. The list stays in edit mode unless the reload comes back empty or Done is
        // tapped.
        presenter.deleteItems();
    }

    @Override
    public void onDone() {
        editMode = false;
        applyMode();
    }

    @Override
    public void onSearch(String text) {
        // Every change of the search text starts a full reload through the presenter.
        presenter.setSearchText(text);
    }
}
