package com.solrafen.snappii.payments.stripe;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.payments.ChargeService;
import com.solrafen.snappii.payments.PaymentConfirmation;
import com.stripe.net.RequestOptions;

/**
 * Makes the Stripe charge service: stripe-java creates tokens with the publishable key, at the
 * config's card-token URL as its API base.
 */
public class StripeChargeServiceFactory {

    private final String publishableKey;
    private final StripeCard card;
    private final NewSnappiiRequestor requestor;

    public StripeChargeServiceFactory(String publishableKey, StripeCard card, NewSnappiiRequestor requestor) {
        this.publishableKey = publishableKey;
        this.card = card;
        this.requestor = requestor;
    }

    public ChargeService<PaymentConfirmation> getChargeService() {
        RequestOptions requestOptions = RequestOptions.builder()
                .setApiKey(publishableKey)
                .setBaseUrl(SnappiiApplication.getConfig().getCardTokenUrl())
                .build();
        return new StripeChargeService(requestOptions, card, requestor);
    }
}
