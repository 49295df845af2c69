package com.google.android.gms.maps.model;


public final class MarkerOptions {
    public MarkerOptions() {}
    public MarkerOptions position(LatLng a0) { return null; }
    public MarkerOptions title(String a0) { return null; }
    public MarkerOptions snippet(String a0) { return null; }
    public MarkerOptions icon(BitmapDescriptor a0) { return null; }
}
