/*
 * Checks CreditCardValidator.validateCard against cards dated from the current calendar, so the
 * expiry cases stay right as time passes. A card passes only with a Luhn-valid number, a month
 * from 1 to 12, an expiry not before this month and a CVC made only of digits.
 */
package com.solrafen.snappii.payments.util;

import com.solrafen.snappii.payments.stripe.StripeCard;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CreditCardValidatorTest {

    private final CreditCardValidator validator = new CreditCardValidator();

    /**
     * Month and year go in as strings, the form the card stores them in.
     */
    private static StripeCard card(String number, int month, int year, String cvc) {
        StripeCard card = new StripeCard();
        card.setNumber(number);
        card.setExpMonth(String.valueOf(month));
        card.setExpYear(String.valueOf(year));
        card.setCVC(cvc);
        return card;
    }

    @Test
    public void checksLuhnExpiryAndCvc() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;

        // An expiry in the current month still counts as valid.
        assertTrue(validator.validateCard(card("4242424242424242", month, year, "123")));
        // Next year written as two digits is accepted, as are a 15-digit number and a 4-digit CVC.
        assertTrue(validator.validateCard(card("378282246310005", 12, (year + 1) % 100, "1234")));
        // one digit off the Luhn sum
        assertFalse(validator.validateCard(card("4242424242424241", 12, year + 1, "123")));
        // Month 13 and, below, month 0 are out of range.
        assertFalse(validator.validateCard(card("4242424242424242", 13, year + 1, "123")));
        assertFalse(validator.validateCard(card("4242424242424242", 0, year + 1, "123")));
        // last month, or last year
        assertFalse(validator.validateCard(card("4242424242424242", month == 1 ? 12 : month - 1,
                month == 1 ? year - 1 : year, "123")));
        assertFalse(validator.validateCard(card("4242424242424242", 12, year - 1, "123")));
        // A 2-digit CVC is too short, and "12a" below holds a letter.
        assertFalse(validator.validateCard(card("4242424242424242", 12, year + 1, "12")));
        assertFalse(validator.validateCard(card("4242424242424242", 12, year + 1, "12a")));
    }
}
