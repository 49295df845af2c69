package com.google.android.gms.maps.model;


public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int a0) { return null; }
}
