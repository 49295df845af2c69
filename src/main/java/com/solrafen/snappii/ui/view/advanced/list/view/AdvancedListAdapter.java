package com.solrafen.snappii.ui.view.advanced.list.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class AdvancedListAdapter extends BaseAdapter {
    public int getItemCount() { return 0; }
    @Override public int getCount() { return getItemCount(); }
    @Override public Object getItem(int position) { return null; }
    @Override public long getItemId(int position) { return position; }
    @Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
