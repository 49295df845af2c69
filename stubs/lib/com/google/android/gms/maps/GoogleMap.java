/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services Maps, which no registry
 * here serves). Only the listener interface the app uses.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public final class GoogleMap {

    private GoogleMap() {}

    public static interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
