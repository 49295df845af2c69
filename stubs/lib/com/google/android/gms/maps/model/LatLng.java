package com.google.android.gms.maps.model;


public final class LatLng {
    public final double latitude = 0;
    public final double longitude = 0;
    public LatLng(double a0, double a1) {}
}
