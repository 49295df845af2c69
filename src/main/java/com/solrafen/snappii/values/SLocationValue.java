/*
 * Location value holding coordinates, an address text, a map image path and a default flag on top
 * of the base value. Both constructors mark the value not empty, so an empty one comes only from
 * createEmpty. clone copies all five fields through copyTo and then sets the new id. toLatLng
 * hands the coordinates to the Maps API.
 */
package com.solrafen.snappii.values;

import com.google.android.gms.maps.model.LatLng;

/**
 * Picked location: coordinates, address (description) and the map image path. An empty value
 * marked default asks the input to start at the device's location.
 */
public class SLocationValue extends SValue {
    private double latitude;
    private double longitude;
    private String description;
    private String path;
    /**
     * A boxed Boolean that stays null until setDefault is called; isDefault() returns that null as
     * it is.
     */
    private Boolean isDefault;

    /**
     * A location (not empty) at 0,0; createEmpty gives the empty value.
     */
    public SLocationValue() {
        super();
        setEmpty(false);
    }

    public SLocationValue(double latitude, double longitude, String controlId) {
        super(controlId);
        this.latitude = latitude;
        this.longitude = longitude;
        setEmpty(false);
    }

    /**
     * The constructor clears the empty flag and this sets it back, while the coordinates stay 0,0,
     * so callers must test isEmpty rather than the coordinates.
     */
    public static SLocationValue createEmpty() {
        SLocationValue value = new SLocationValue();
        value.setEmpty(true);
        return value;
    }

    protected final void copyTo(SLocationValue sValue) {
        super.copyTo(sValue);
        sValue.latitude = latitude;
        sValue.longitude = longitude;
        sValue.description = description;
        sValue.path = path;
        sValue.isDefault = isDefault;
    }

    @Override
    public SLocationValue clone(String newControlId) {
        // The constructor sets the flag to not empty, but copyTo then overwrites it with the
        // source's flag, so cloning an empty value gives an empty clone.
        SLocationValue newValue = new SLocationValue();
        copyTo(newValue);
        newValue.setControlId(newControlId);
        return newValue;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Boolean isDefault() {
        return isDefault;
    }

    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }
}
