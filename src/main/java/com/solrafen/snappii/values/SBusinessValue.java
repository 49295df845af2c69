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

    /**
     * The business's name and description, one per line; "" without a business.
     */
    @Override
    public String getTextValue() {
        return business == null ? "" : business.getName() + "\n" + business.getDescription();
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
