package com.solrafen.snappii.ui.view.advanced.list.view;

import android.view.ViewGroup;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.ui.view.SBundle;
import java.io.Serializable;
import java.util.Collection;

public interface DetailViewWrapper {
    void hideView();
    void showView();
    void showLoading();
    void hideLoading();
    void attach(ViewGroup a0);
    void loadState(Serializable a0);
    Serializable getState();
    void setActivityResults(Collection<SBundle> a0);
    void show(DatasourceItem a0, DatasourceItem a1);
    void show(DatasourceItem a0, String a1);
}
