package com.solrafen.snappii.utils;


public class LocationUtils {
    public static String getMapImageUrl(double a0, double a1, String a2) { return null; }
}
