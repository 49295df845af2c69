package com.solrafen.snappii.payments.util;

import com.solrafen.snappii.payments.stripe.StripeCard;

import java.util.Calendar;

/**
 * Checks a card before it is sent: a number of 12 to 19 digits that passes the Luhn check, an
 * expiry month 1-12 of a year (two or four digits) that is not past, and a CVC of 3 or 4 digits.
 */
public class CreditCardValidator {

    public boolean validateCard(StripeCard card) {
        return validateNumber(card.getNumber())
                && validateExpiry(card.getExpMonth(), card.getExpYear())
                && card.getCVC() != null && card.getCVC().matches("\\d{3,4}");
    }

    private boolean validateNumber(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        // Luhn: every second digit from the right is doubled, less 9 when over 9.
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private boolean validateExpiry(Integer month, Integer year) {
        if (month == null || year == null || month < 1 || month > 12) {
            return false;
        }
        int fullYear = year < 100 ? 2000 + year : year;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // The card is good through the end of its expiry month.
        return fullYear > thisYear || (fullYear == thisYear && month >= now.get(Calendar.MONTH) + 1);
    }
}
