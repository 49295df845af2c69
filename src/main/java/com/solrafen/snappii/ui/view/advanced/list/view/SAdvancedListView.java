package com.solrafen.snappii.ui.view.advanced.list.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import com.solrafen.snappii.config.controls.AdvancedControl;
import com.solrafen.snappii.ui.view.advanced.list.presenter.AdvancedListPresenter;

public class SAdvancedListView extends LinearLayout {
    protected ToolbarView toolbarView;
    public SAdvancedListView(Context a0) { super(a0); }
    protected void init(AdvancedControl a0, AdvancedListPresenter a1, DetailViewWrapper a2) {}
    protected View getToolbarLayout(LayoutInflater a0) { return null; }
    public AdvancedControl getAdvancedControl() { return null; }
    public String getShareButtonCustomTitle() { return null; }
    public AdvancedListAdapter getAdapter() { return null; }
}
