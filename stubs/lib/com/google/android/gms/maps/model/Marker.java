/*
 * Stand-in for com.google.android.gms.maps.model.Marker (Google Play services Maps): the marker a map
 * places for a MarkerOptions (the real one comes from GoogleMap.addMarker).
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
