/*
 * Holds what one charge needs: a currency, fixed shipping and tax amounts, and a growable list of
 * priced items that a charge service sums into the total.
 */
package com.solrafen.snappii.payments;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaymentDetails {
    /**
     * Created once and never replaced, so the getter hands out this same list and callers can add
     * to it.
     */
    private List<PaymentItem> paymentItems = new ArrayList<>();
    private String currencyCode;
    private String currencySymbol;
    private BigDecimal shippingAmount;
    private BigDecimal taxAmount;

    public PaymentDetails(String currencyCode, String currencySymbol, BigDecimal shippingAmount, BigDecimal taxAmount) {
        this.currencyCode = currencyCode;
        this.currencySymbol = currencySymbol;
        this.shippingAmount = shippingAmount;
        this.taxAmount = taxAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public BigDecimal getShippingAmount() {
        return shippingAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public List<PaymentItem> getPaymentItems() {
        return paymentItems;
    }

    /**
     * Appends to the list and keeps any items already present, so calling this twice with the same
     * list doubles them.
     */
    public void setPaymentItems(List<PaymentItem> paymentItems) {
        //Copies the given items into our own list
        this.paymentItems.addAll(paymentItems);
    }

    public void addPaymentItem(PaymentItem paymentItem) {
        this.paymentItems.add(paymentItem);
    }
}
