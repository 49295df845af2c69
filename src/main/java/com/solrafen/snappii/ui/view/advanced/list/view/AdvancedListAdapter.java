/*
 * Feeds a ListView from a list of data source rows, building each row's text from the control's
 * list fields. setItems and setEditMode both notify the ListView of the change. getView uses the
 * checkable row layout only in edit mode, so switching modes redraws every row with the matching
 * layout.
 */
package com.solrafen.snappii.ui.view.advanced.list.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrafen.snappii.config.controls.AdvancedListControl;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.values.SValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list: each row shows the control's list fields as "label: value" lines. In edit mode
 * each row carries a check mark, which the ListView's multiple choice mode toggles.
 */
public class AdvancedListAdapter extends BaseAdapter {

    private final AdvancedListControl control;
    private List<DatasourceItem> items = new ArrayList<>();
    private boolean editMode = false;

    public AdvancedListAdapter(AdvancedListControl control) {
        this.control = control;
    }

    public void setItems(List<DatasourceItem> items) {
        // The given list is kept as is, not copied, and is the one getItem reads from.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public DatasourceItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than rows and change when
        // a reload reorders rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The multiple-choice layout is a CheckedTextView, so the ListView's choice state draws
        // the check mark without the adapter tracking it.
        int layout = editMode ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1;
        // convertView is never reused; each call inflates a fresh row, so a row always has the
        // layout of the current mode.
        TextView rowView = (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        rowView.setText(getRowText(getItem(position)));
        return rowView;
    }

    private String getRowText(DatasourceItem item) {
        StringBuilder text = new StringBuilder();
        for (DataField field : control.getListFields()) {
            SValue value = DataSourceUtils.getValueFromDSByFieldId(item, field.getId());
            // A newline goes between fields but not before the first, so fields Name and City give
            // "Name: x\nCity: y".
            if (text.length() > 0) {
                text.append('\n');
            }
            // A field with no value still shows its label, followed by an empty value.
            text.append(control.getLocalizedFieldName(field)).append(": ")
                .append(value != null ? value.getTextValue() : "");
        }
        return text.toString();
    }
}
