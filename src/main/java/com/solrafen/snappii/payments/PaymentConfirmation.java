package com.solrafen.snappii.payments;


public class PaymentConfirmation {
    public PaymentConfirmation(boolean a0) {}
    public boolean isSuccess() { return false; }
    public String getErrorMessage() { return null; }
    public void setErrorMessage(String a0) {}
}
