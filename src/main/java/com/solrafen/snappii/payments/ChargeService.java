package com.solrafen.snappii.payments;


public interface ChargeService<T extends PaymentConfirmation> {
    T charge(PaymentDetails a0) throws Exception;
}
