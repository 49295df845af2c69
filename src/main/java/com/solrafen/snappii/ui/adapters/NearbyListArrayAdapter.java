/*
 * Adapts Business search results to the platform's two-line list rows. Each row shows the name on
 * the first line in the app typeface and the description on the second. Rows that scroll off are
 * reused instead of inflated again.
 */
package com.solrafen.snappii.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrafen.snappii.config.controls.Business;
import com.solrafen.snappii.utils.StylingUtils;

import java.util.List;

/**
 * Lists search results, each as its name over its description.
 */
public class NearbyListArrayAdapter extends ArrayAdapter<Business> {

    public NearbyListArrayAdapter(Context context, List<Business> businesses) {
        // The layout passed to the superclass is the same one getView inflates.
        super(context, android.R.layout.simple_list_item_2, businesses);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one. Otherwise a row is inflated with
        // attachToRoot false, because the list adds the returned row to parent itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        Business business = getItem(position);
        TextView name = (TextView) view.findViewById(android.R.id.text1);
        TextView description = (TextView) view.findViewById(android.R.id.text2);
        name.setTypeface(StylingUtils.getAppTypeFace());
        name.setText(business.getName());
        description.setText(business.getDescription());
        return view;
    }
}
