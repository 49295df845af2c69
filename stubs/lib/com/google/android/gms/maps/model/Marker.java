package com.google.android.gms.maps.model;


public final class Marker {
    public String getTitle() { return null; }
    public LatLng getPosition() { return null; }
}
