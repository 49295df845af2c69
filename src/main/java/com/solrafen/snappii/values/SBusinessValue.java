package com.solrafen.snappii.values;

import com.solrafen.snappii.config.controls.Business;

/**
 * One business, as opened from a search result or a map marker.
 */
public class SBusinessValue extends SValue {
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    protected final void copyTo(SBusinessValue sValue) {
        super.copyTo(sValue);
        sValue.business = business;
    }

    @Override
    public SBusinessValue clone(String newControlId) {
        SBusinessValue newValue = new SBusinessValue();
        copyTo(newValue);
        newValue.setControlId(newControlId);
        return newValue;
    }
}
