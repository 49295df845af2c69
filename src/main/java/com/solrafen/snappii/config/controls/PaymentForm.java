/*
 * Contract for forms describing where a payment's item, amount and description come from.
 */
package com.solrafen.snappii.config.controls;

public interface PaymentForm {
    boolean isUseShoppingCart();
    String getItemIdControl();
    String getTotalAmountControl();
    String getDescriptionControl();
}
