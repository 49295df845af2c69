package com.solrafen.snappii.payments.stripe;

import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.payments.ChargeService;
import com.solrafen.snappii.payments.PaymentConfirmation;

public class StripeChargeServiceFactory {
    public StripeChargeServiceFactory(String a0, StripeCard a1, NewSnappiiRequestor a2) {}
    public ChargeService<PaymentConfirmation> getChargeService() { return null; }
}
