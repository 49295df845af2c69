package com.solrafen.snappii.utils;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Control;

import java.util.Locale;

public class LocationUtils {
    private static final String STATIC_MAP_URL = "https://maps.googleapis.com/maps/api/staticmap";

    /**
     * URL of a static map image centred on the point, with a marker there, sized as the control's
     * frame (300x200 when the control is unknown).
     */
    public static String getMapImageUrl(double latitude, double longitude, String controlId) {
        Control control = SnappiiApplication.getConfig().getControlById(controlId);
        int width = control != null ? (int) control.getFrame().getWidth() : 300;
        int height = control != null ? (int) control.getFrame().getHeight() : 200;
        String center = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        return STATIC_MAP_URL + "?center=" + center + "&zoom=15&size=" + width + "x" + height + "&markers=" + center;
    }
}
