/*
 * Checks the card map StripePaymet builds for tokenizing. An expiry month never set is left out,
 * the year is passed as an integer, and with no first name the name is the last name alone. Runs
 * as plain JUnit without Robolectric.
 */
package com.solrafen.snappii.payments.stripe;

import com.solrafen.snappii.values.SCreditCardValue;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StripePaymetTest {

    @Test
    @SuppressWarnings("unchecked")
    public void unsetExpiryAndBlankNameAreLeftOutOfTheToken() {
        SCreditCardValue.CreditCard creditCard = new SCreditCardValue.CreditCard();
        creditCard.setNumber("4242424242424242");
        creditCard.setCvc("123");
        creditCard.setExpYear(2031);
        StripeCard card = new StripeCard(creditCard);
        card.setLastName("Lee");

        // The card's fields sit in a map nested under the "card" key of the returned map.
        Map<String, Object> cardParams = (Map<String, Object>) new StripePaymet(null).hashMapFromCard(card).get("card");

        assertFalse(cardParams.containsKey("exp_month"));
        assertEquals(2031, cardParams.get("exp_year"));
        assertEquals("Lee", cardParams.get("name"));
    }
}
