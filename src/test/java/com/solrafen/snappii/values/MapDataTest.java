/*
 * Checks how business and location list values become map markers and what tapping a marker's info
 * window starts, all run under Robolectric. Each test builds a value, reads its markers back
 * through the MarkerOptions getters, wraps one in a Marker as a map would, and taps it through the
 * value's info window listener. The started intent is then read from the Robolectric shadow of the
 * context that was passed to the listener.
 */
package com.solrafen.snappii.values;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrafen.snappii.config.controls.Business;
import com.solrafen.snappii.ui.activities.FormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapDataTest {

    /**
     * The business listener gets this application as its context, so the intent it starts is
     * recorded on the application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void businessesGiveMarkersAndAnInfoWindowTapOpensTheWrapperForm() {
        SBusinessListValue value = new SBusinessListValue();
        // Gson reads the single-quoted JSON. Each business has one address, which supplies its
        // marker position.
        value.setData(new Gson().<List<Business>>fromJson("[{'name':'Northside','description':'Vans, 24 hours',"
                + "'addresses':[{'latitude':40.78,'longitude':-73.96}]},{'name':'Harbor','description':' ',"
                + "'addresses':[{'latitude':40.70,'longitude':-74.01}]}]", new TypeToken<List<Business>>() {}.getType()));

        List<MarkerOptions> markers = value.getMarkerOptions();

        assertEquals(2, markers.size());
        assertEquals(40.78, markers.get(0).getPosition().latitude, 0);
        assertEquals(-73.96, markers.get(0).getPosition().longitude, 0);
        assertEquals("Northside", markers.get(0).getTitle());
        assertEquals("Vans, 24 hours", markers.get(0).getSnippet());
        // Any icon counts here. The test checks only that one was set.
        assertNotNull(markers.get(0).getIcon());
        // Harbor's description is a single space, and it yields no snippet rather than " ".
        assertNull(markers.get(1).getSnippet());

        // The tapped marker is Harbor's, so the form that opens must wrap that business under the
        // "nearby-item" control.
        value.getOnInfoWindowClickListener(app).onInfoWindowClick(new Marker(markers.get(1)));
        Intent opened = shadowOf(app).getNextStartedActivity();
        SFormValue form = (SFormValue) opened.getSerializableExtra(FormActivity.EXTRA_FORM_VALUE);
        assertEquals("nearby-item-wrapper", form.getControlId());
        assertEquals("Harbor", ((SBusinessValue) form.getValueByControlId("nearby-item")).getBusiness().getName());
    }

    @Test
    public void locationInfoWindowTapOpensDirectionsFromTheDevice() {
        // The permission and the last GPS fix together make 40.1,-74.2 the starting point of the
        // directions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(40.1);
        device.setLongitude(-74.2);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, device);
        SLocationListValue value = new SLocationListValue("rides-map");
        value.setData(Arrays.asList(new SLocationValue(40.3, -74.0, "stop")));

        // An activity is passed as the context here, so the directions intent is recorded on that
        // activity's shadow.
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();

        MarkerOptions marker = value.getMarkerOptions().get(0);
        value.getOnInfoWindowClickListener(map).onInfoWindowClick(new Marker(marker));

        assertEquals(40.3, marker.getPosition().latitude, 0);
        Intent directions = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // saddr is the device fix set above and daddr is the marker's position, each written as
        // latitude,longitude.
        assertEquals("http://maps.google.com/maps?saddr=40.1,-74.2&daddr=40.3,-74.0", directions.getDataString());
    }
}
