package com.solrafen.snappii.ui.view.advanced.list.view;

import android.view.ViewGroup;

import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.ui.view.SBundle;

import java.io.Serializable;
import java.util.Collection;

/**
 * The pane beside a list that shows the tapped row.
 */
public interface DetailViewWrapper {
    void hideView();

    void showView();

    void showLoading();

    void hideLoading();

    /**
     * Adds the pane to the list's content, beside the rows.
     */
    void attach(ViewGroup parent);

    void loadState(Serializable state);

    Serializable getState();

    void setActivityResults(Collection<SBundle> values);

    void show(DatasourceItem item, DatasourceItem relatedItem);

    void show(DatasourceItem item, String detailViewControlId);
}
