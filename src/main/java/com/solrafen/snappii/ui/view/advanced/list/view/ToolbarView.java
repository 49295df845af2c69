package com.solrafen.snappii.ui.view.advanced.list.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.ui.view.styled.SystemButton;
import com.solrafen.snappii.utils.Utils;

/**
 * Wraps the toolbar layout of a list (layout list_toolbar): the simple search box and the Edit,
 * Delete and Done buttons. It is not a View itself. The list applies the modes: no items (no
 * buttons), normal (Edit when the list allows deleting) and edit (Delete and Done).
 * Refresh, advanced search, sort and share have no screens in this app, so their switches
 * and the share label are not shown.
 */
public class ToolbarView implements View.OnClickListener {

    private final StateCallback stateCallback;
    private final ActionListener actionListener;
    private final SystemButton editButton;
    private final SystemButton deleteButton;
    private final SystemButton doneButton;

    public ToolbarView(View toolbarView, StateCallback stateCallback, ActionListener actionListener,
        boolean showRefresh, boolean showSimpleSearch, boolean showAdvancedSearch, boolean showSort,
        String shareButtonLabel, String controlId) {
        this.stateCallback = stateCallback;
        this.actionListener = actionListener;

        editButton = initButton(toolbarView, R.id.editToolbarButton, "editButton", "Edit");
        deleteButton = initButton(toolbarView, R.id.deleteToolbarButton, "deleteButton", "Delete");
        doneButton = initButton(toolbarView, R.id.doneToolbarButton, "doneButton", "Done");

        EditText searchText = (EditText) toolbarView.findViewById(R.id.simpleSearchText);
        searchText.setHint(Utils.getLocalString("searchButton", "Search"));
        searchText.setVisibility(showSimpleSearch ? View.VISIBLE : View.GONE);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ToolbarView.this.actionListener.onSearch(s.toString());
            }
        });
    }

    private SystemButton initButton(View toolbarView, int id, String textKey, String defaultText) {
        SystemButton button = (SystemButton) toolbarView.findViewById(id);
        button.setText(Utils.getLocalString(textKey, defaultText));
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Called by the list after subclass constructors finish, because subclasses override it and
     * read their own fields.
     */
    protected void applyNormalMode() {
        editButton.setVisibility(stateCallback.isDeleteAllowed() ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
    }

    protected void applyEditMode() {
        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
    }

    protected void applyNoItemsMode() {
        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editToolbarButton:
                actionListener.onEdit();
                break;
            case R.id.deleteToolbarButton:
                actionListener.onDelete();
                break;
            case R.id.doneToolbarButton:
                actionListener.onDone();
                break;
            default:
        }
    }

    public interface ActionListener {
        void onEdit();

        void onDelete();

        void onDone();

        void onSearch(String text);
    }

    public interface StateCallback {
        boolean isDeleteAllowed();
    }
}
