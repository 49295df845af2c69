/*
 * Describes one line of a payment: an id, a unit price and a quantity, with fluent setters that
 * return the item so calls chain.
 */
package com.solrafen.snappii.payments;

import java.math.BigDecimal;

public class PaymentItem {
    /**
     * Defaults to 1 so an item counts once in the subtotal, which is price times quantity, unless
     * set otherwise.
     */
    private int quantity = 1;
    private String id;
    private String description = "";
    private BigDecimal price;

    public PaymentItem(String id, BigDecimal price) {
        this.id = id;
        this.price = price;
    }

    public PaymentItem setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public PaymentItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public int getQuantity() {
        return quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
