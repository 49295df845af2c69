package com.solrafen.snappii.ui.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * Holds the contract of values that a map shows.
 */
public class MapView {

    /**
     * A value shown on a map: its markers, and what a tap on a marker's info window does.
     */
    public static interface MapData {
        List<MarkerOptions> getMarkerOptions();

        GoogleMap.OnInfoWindowClickListener getOnInfoWindowClickListener(Context context);
    }
}
