package com.solrafen.snappii.payments;


public interface CreditCardImpl {
    String getNumber();
    String getCVC();
    int getExpMonth();
    int getExpYear();
}
