package com.solrafen.snappii.values;

import com.google.android.gms.maps.model.LatLng;

public class SLocationValue extends SValue {
    public SLocationValue() {}
    public SLocationValue(double a0, double a1, String a2) {}
    public static SLocationValue createEmpty() { return null; }
    public SLocationValue clone(String a0) { return null; }
    public String getPath() { return null; }
    public void setPath(String a0) {}
    public double getLatitude() { return 0; }
    public void setLatitude(double a0) {}
    public double getLongitude() { return 0; }
    public void setLongitude(double a0) {}
    public Boolean isDefault() { return null; }
    public String getDescription() { return null; }
    public void setDescription(String a0) {}
    public LatLng toLatLng() { return null; }
}
