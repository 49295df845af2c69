package com.solrafen.snappii.payments.util;

import com.solrafen.snappii.payments.stripe.StripeCard;

public class CreditCardValidator {
    public CreditCardValidator() {}
    public boolean validateCard(StripeCard a0) { return false; }
}
