package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public final class GoogleMap {

    public static interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker a0);
    }
}
