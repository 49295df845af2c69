package com.solrafen.snappii.payments;

/**
 * Charges the payment's total through one gateway.
 */
public interface ChargeService<T extends PaymentConfirmation> {
    T charge(PaymentDetails paymentDetails) throws Exception;
}
