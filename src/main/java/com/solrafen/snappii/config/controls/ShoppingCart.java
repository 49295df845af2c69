/*
 * List control for the shopping cart, bound to data source id -2, always allowing deletes and
 * never sortable; its pay-button settings are set only through setters.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.database.query.SelectDataQuery;

public class ShoppingCart extends AdvancedListControl {

    private boolean showPayButton = false;
    private String paymentFormCtrlId = "";

    public ShoppingCart(Control base, JsonObject json, Config config) {
        super(base, json, config);
        init();
    }

    private void init() {
        // Fixes the data source id at -2 right after the parent constructor.
        setDataSourceId(-2);
    }

    public boolean isShowPayButton() {
        return showPayButton;
    }

    /**
     * The Boolean is unboxed on assignment, so null must not be passed.
     */
    public void setShowPayButton(Boolean showPayButton) {
        this.showPayButton = showPayButton;
    }

    public String getPaymentFormCtrlId() {
        return paymentFormCtrlId;
    }

    public void setPaymentFormCtrlId(String paymentFormCtrlId) {
        this.paymentFormCtrlId = paymentFormCtrlId;
    }

    @Override
    public boolean isUserHasDeletePermission() {
        return true;
    }

    @Override
    public boolean isSortable() {
        return false;
    }

    @Override
    public void assignSearchFilter(SelectDataQuery query) {
        // Delegates unchanged to the parent's search filter.
        super.assignSearchFilter(query);
    }
}
