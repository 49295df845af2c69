/*
 * Narrows the list presenter's query to cart rows whose snappii_userid equals the signed-in user's
 * id. After each load it fills the cart toolbar with a subtotal of price times quantity over the
 * rows, zero taxes, zero shipping and a total equal to the subtotal. makePayment opens the payment
 * form the cart names; if the cart names none, it builds a default payment form, registers it in
 * the config and opens that.
 */
package com.solrafen.snappii.ui.view.advanced.list.presenter;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.AdvancedSearchCondition;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.WhereItem;
import com.solrafen.snappii.config.controls.ShoppingCart;
import com.solrafen.snappii.config.controls.dynamic.PaymentControlDefaultForm;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.ui.view.advanced.list.view.ShoppingCartToolBarView;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Loads the current user's cart rows, shows their totals in the cart toolbar and opens the
 * payment form on checkout.
 */
public class ShoppingCartPresenter extends AdvancedListPresenter {

    private final ShoppingCart control;

    public ShoppingCartPresenter(ShoppingCart control) {
        super(control);
        this.control = control;
    }

    @Override
    protected SelectDataQuery composeQuery() {
        SelectDataQuery query = super.composeQuery();
        // Copied into a new list so the user condition is appended after the control's own search
        // filter without changing the base query's list in place.
        List<WhereItem> whereItems = new ArrayList<>(query.getWhereItems());
        DataField userIdField = new DataField();
        userIdField.setId("snappii_userid");
        // Joined with AND, so the user filter narrows whatever search filter the control assigned.
        whereItems.add(new WhereItem(userIdField, AdvancedSearchCondition.EQUALS,
            String.valueOf(SnappiiApplication.getInstance().getUserInfo().getID()), "AND"));
        query.setWhereItems(whereItems);
        return query;
    }

    /**
     * Totals as the payment charges them: the sum of price times whole quantity, with no taxes
     * and no shipping.
     */
    @Override
    protected void onItemsLoaded(List<DatasourceItem> items) {
        super.onItemsLoaded(items);
        BigDecimal subtotal = BigDecimal.ZERO;
        for (DatasourceItem item : items) {
            // Example: a row with price "2.50" and quantity "3" plus a row with price "1" and
            // quantity "x" gives 7.50 + 0, so the subtotal is 7.50; an unreadable field counts as
            // zero.
            subtotal = subtotal.add(getPrice(item).multiply(new BigDecimal(getQuantity(item))));
        }
        // The cast requires the cart view to have built its toolbar as a ShoppingCartToolBarView.
        ShoppingCartToolBarView toolbar = (ShoppingCartToolBarView) getView().getToolbarView();
        toolbar.setSubtotalPrice(subtotal);
        toolbar.setTaxesPrice(BigDecimal.ZERO);
        toolbar.setShippingPrice(BigDecimal.ZERO);
        toolbar.setTotalPrice(subtotal);
    }

    private BigDecimal getPrice(DatasourceItem item) {
        SValue price = DataSourceUtils.getValueFromDSByFieldId(item, "price");
        try {
            // A missing value or a non-numeric text ends in the catch and prices the row at zero.
            return new BigDecimal(price.getTextValue());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private int getQuantity(DatasourceItem item) {
        SValue quantity = DataSourceUtils.getValueFromDSByFieldId(item, "quantity");
        try {
            // Only whole numbers parse: "1.5", a blank or a missing value all give 0, which leaves
            // the row out of the total.
            return Integer.valueOf(quantity.getTextValue());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Opens the payment form the cart names, or else a default payment form that pays for the
     * cart.
     */
    public void makePayment() {
        String paymentFormId = control.getPaymentFormCtrlId();
        // A blank id falls back to the default form, not only a null one.
        if (StringUtils.isBlank(paymentFormId)) {
            Config config = SnappiiApplication.getConfig();
            // The default id is derived from the cart's id, so cart "c1" uses "c1-payment-form" on
            // every checkout.
            paymentFormId = control.getControlId() + "-payment-form";
            // Registering only when absent keeps a single default payment form per cart in the
            // config, reused after the first checkout.
            if (config.getControlById(paymentFormId) == null) {
                config.addControlToControlMap(new PaymentControlDefaultForm(paymentFormId).getControl(config));
            }
        }
        SnappiiApplication.getFormManager().pushForm(new SFormValue(paymentFormId));
    }
}
