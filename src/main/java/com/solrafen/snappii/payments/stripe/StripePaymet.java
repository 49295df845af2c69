/*
 * Creates a Stripe card token. The card's fields are packed into a nested map under the key "card"
 * and passed with the request options to Token.create, which returns the token or throws.
 */
package com.solrafen.snappii.payments.stripe;

import com.solrafen.snappii.payments.util.TextUtils;
import com.stripe.model.Token;
import com.stripe.net.RequestOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class StripePaymet {
    /**
     * Sent with every Token.create call made by this instance.
     */
    private final RequestOptions requestOptions;

    public StripePaymet(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public Token createToken(StripeCard stripeCard) throws Exception {
        Map<String, Object> tokenParams = hashMapFromCard(stripeCard);
        return Token.create(tokenParams, requestOptions);
    }

    protected Map<String, Object> hashMapFromCard(StripeCard stripeCard) {
        Map<String, Object> tokenParams = new HashMap<>();
        Map<String, Object> cardParams = new HashMap<>();

        // Number and cvc pass through the same helper as the optional fields, so if it returns
        // null for them they are dropped by the loop below like any other field.
        cardParams.put("number", TextUtils.nullIfBlank(stripeCard.getNumber()));
        cardParams.put("cvc", TextUtils.nullIfBlank(stripeCard.getCVC()));
        cardParams.put("exp_month", stripeCard.getExpMonth());
        cardParams.put("exp_year", stripeCard.getExpYear());

        //Optional fields
        cardParams.put("name", TextUtils.nullIfBlank(stripeCard.getName()));
        cardParams.put("address_line1", TextUtils.nullIfBlank(stripeCard.getAddressLine1()));
        cardParams.put("address_city", TextUtils.nullIfBlank(stripeCard.getAddressCity()));

        cardParams.put("address_zip", TextUtils.nullIfBlank(stripeCard.getAddressZip()));
        cardParams.put("address_state", TextUtils.nullIfBlank(stripeCard.getAddressState()));
        cardParams.put("address_country", TextUtils.nullIfBlank(stripeCard.getAddressCountry()));
        //We should not send in blank fields
        for (String key : new HashSet<>(cardParams.keySet())) {
            if (cardParams.get(key) == null) {
                cardParams.remove(key);
            }
        }

        tokenParams.put("card", cardParams);
        return tokenParams;
    }
}
