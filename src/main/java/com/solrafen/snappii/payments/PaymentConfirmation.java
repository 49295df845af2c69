package com.solrafen.snappii.payments;

/**
 * Whether a charge went through, and if not, the message that says why.
 */
public class PaymentConfirmation {

    private final boolean success;
    private String errorMessage;

    public PaymentConfirmation(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
