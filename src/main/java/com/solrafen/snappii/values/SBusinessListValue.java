/*
 * Holds a search query and the list of businesses it returned, and feeds that list to a map view.
 * The query is kept in the inherited text value, so getQuery and setQuery only read and write that
 * value. getMarkerOptions turns each business into a red marker titled with its name. When an info
 * window is tapped, the listener maps the marker back to a business by that title and pushes a
 * form showing it. clone keeps the same list object rather than copying it.
 */
package com.solrafen.snappii.values;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Business;
import com.solrafen.snappii.ui.view.FormManager;
import com.solrafen.snappii.ui.view.MapView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SBusinessListValue extends SValue implements MapView.MapData {
    private List<Business> data;

    /**
     * Copies the inherited state, then shares the business list reference, so both values see
     * later changes to the list's contents.
     */
    protected final void copyTo(SBusinessListValue sValue) {
        super.copyTo(sValue);
        sValue.data = data;
    }

    public String getQuery() {
        return getTextValue();
    }

    public void setQuery(String query) {
        setTextValue(query);
    }

    public List<Business> getData() {
        return data;
    }

    public void setData(List<Business> data) {
        this.data = data;
    }

    @Override
    public List<MarkerOptions> getMarkerOptions() {
        // Returns an empty list, not null, when no data is set.
        List<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
        if (data != null) {
            for (Business business : data) {
                // Only the first address positions the marker, so each business needs at least one
                // address with coordinates.
                LatLng businessPoint = new LatLng(business.getAddresses().get(0).getLatitude(),  business.getAddresses().get(0).getLongitude());
                MarkerOptions options = new MarkerOptions()
                        .position(businessPoint)
                        .title(business.getName())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_red));
                // Blank descriptions are left off, so the info window then shows only the name.
                if (StringUtils.isNotBlank(business.getDescription())) {
                    options.snippet(business.getDescription());
                }
                markerOptionsList.add(options);
            }
        }
        return markerOptionsList;
    }

    @Override
    public GoogleMap.OnInfoWindowClickListener getOnInfoWindowClickListener(Context context) {
        return new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Business business = null;

                if (data != null) {
                    for (Business aBusiness : data) {
                        // Matches on the marker title, which holds the business name; the loop
                        // does not stop early, so when names repeat the last match wins.
                        if (aBusiness.getName().equals(marker.getTitle())) {
                            business = aBusiness;
                        }
                    }

                    if (business != null) {
                        SBusinessValue value = new SBusinessValue();
                        // The control id and the wrapper form id are fixed strings; a tap that
                        // matches no business pushes nothing.
                        value.setControlId("nearby-item");
                        value.setBusiness(business);

                        SFormValue formValue = new SFormValue("nearby-item-wrapper");
                        formValue.addControlValue(value);
                        SnappiiApplication.getFormManager().pushForm(formValue, FormManager.NavigationAction.NEAR_BY_ITEM_ENTER);
                    }
                }
            }
        };
    }

    @Override
    public SBusinessListValue clone(String newControlId) {
        SBusinessListValue newValue =  new SBusinessListValue();
        copyTo(newValue);
        // copyTo carries over the source control id, so the new id is set afterwards.
        newValue.setControlId(newControlId);
        return newValue;
    }
}
