package com.solrafen.snappii.ui.view;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.List;

public class MapView {

    public static interface MapData {
        List<MarkerOptions> getMarkerOptions();
        GoogleMap.OnInfoWindowClickListener getOnInfoWindowClickListener(Context a0);
    }
}
