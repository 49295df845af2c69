/*
 * Holds a list of location values and shows them on a map view as red markers, each titled with
 * the location's description. Tapping a marker's info window launches a directions view from the
 * device's current location to that marker through an ACTION_VIEW intent. clone shares the same
 * list object with the copy.
 */
package com.solrafen.snappii.values;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.ui.view.MapView;

import java.util.ArrayList;
import java.util.List;

public class SLocationListValue extends SValue implements MapView.MapData {
    private List<SLocationValue> data;

    protected final void copyTo(SLocationListValue sValue) {
        // The list reference is shared, not copied, so both values see later changes to its
        // contents.
        super.copyTo(sValue);
        sValue.data = data;
    }

    public SLocationListValue() {
        super();
    }

    public SLocationListValue(String controlId) {
        super(controlId);
    }

    public List<SLocationValue> getData() {
        return data;
    }

    public void setData(List<SLocationValue> data) {
        this.data = data;
    }

    @Override
    public SLocationListValue clone(String newControlId) {
        SLocationListValue newValue = new SLocationListValue();
        copyTo(newValue);
        newValue.setControlId(newControlId);
        return newValue;
    }

    @Override
    public List<MarkerOptions> getMarkerOptions() {
        List<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
        // A null list yields an empty marker list; no snippet is set, so the info window shows
        // only the description.
        if (data != null) {
            for (SLocationValue location : data) {
                MarkerOptions options = new MarkerOptions()
                    .position(location.toLatLng())
                    .title(location.getDescription())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_red));
                markerOptionsList.add(options);
            }
        }
        return markerOptionsList;
    }

    @Override
    public GoogleMap.OnInfoWindowClickListener getOnInfoWindowClickListener(final Context context) {
        return new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Location location = SnappiiApplication.getInstance().getLocation();
                // Requires a known device location. Directions open unless the marker is exactly
                // at the device's location.
                if (location != null
                    && (location.getLatitude() != marker.getPosition().latitude
                    || location.getLongitude() != marker.getPosition().longitude)) {
                    // Both endpoints are written as latitude,longitude pairs: a device at 40.5,
                    // -73.9 gives saddr "40.5,-73.9".
                    String saddr = "" + location.getLatitude() + "," + location.getLongitude();
                    String daddr = "" + marker.getPosition().latitude + "," + marker.getPosition().longitude;
                    // The start and end points go in the saddr and daddr query parameters of a
                    // Google Maps URL, which the ACTION_VIEW intent hands to whichever app handles
                    // it.
                    String url = "http://maps.google.com/maps?saddr=" + saddr + "&daddr=" + daddr;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                }
            }
        };
    }
}
