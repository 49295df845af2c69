/*
 * Form value holding a payment card entered in a control. The card fields live in the nested
 * CreditCard, which also implements the payments-side card interface, and the outer value derives
 * its emptiness, text and equality from it. A value counts as empty until number, CVC, expiry
 * month and year are all set. Its text value is the card number, or an empty string while empty.
 * createEmpty builds an empty placeholder holding a blank card instead of null.
 */
package com.solrafen.snappii.values;

import com.solrafen.snappii.payments.CreditCardImpl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class SCreditCardValue extends SValue {

    private CreditCard creditCard;

    public SCreditCardValue() {
        super();
    }

    public SCreditCardValue(String controlId) {
        super(controlId);
    }

    @Override
    public String getTextValue() {
        // isEmpty is checked first, which also covers a null card before getNumber is called.
        return isEmpty() ? "" : creditCard.getNumber();
    }

    @Override
    public SCreditCardValue clone(String newControlId) {
        SCreditCardValue newValue = new SCreditCardValue();
        copyTo(newValue);
        newValue.setControlId(newControlId);
        return newValue;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public static SCreditCardValue createEmpty() {
        SCreditCardValue sCreditCardValue = new SCreditCardValue();
        // A blank card is attached rather than null, and the inherited empty flag is set to match.
        sCreditCardValue.setCreditCard(new CreditCard());
        sCreditCardValue.setEmpty(true);
        return sCreditCardValue;
    }

    protected final void copyTo(SCreditCardValue sValue) {
        super.copyTo(sValue);
        // The card object is shared, not copied, so changing a clone's card through its setters
        // changes the original's card as well.
        sValue.creditCard = creditCard;
    }

    @Override
    public boolean isEmpty() {
        // Ignores the inherited empty flag: emptiness is derived only from the card.
        return creditCard == null || creditCard.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Inherited fields must match before the card is compared.
        if (!super.equals(o)) return false;

        SCreditCardValue sValue = (SCreditCardValue) o;

        if (creditCard != null ? !creditCard.equals(sValue.creditCard) : sValue.creditCard != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Combines the inherited hash with the card's, over the same state equals compares.
        result = 31 * result + (creditCard != null ? creditCard.hashCode() : 0);
        return result;
    }

    public static class CreditCard implements CreditCardImpl, Serializable {
        private String number;
        private String cvc;
        /**
         * Zero means unset; isEmpty treats a zero month or year as missing.
         */
        private int expMonth = 0;
        private int expYear = 0;

        public CreditCard() {
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setCvc(String cvc) {
            this.cvc = cvc;
        }

        public void setExpMonth(int expMonth) {
            this.expMonth = expMonth;
        }

        public void setExpYear(int expYear) {
            this.expYear = expYear;
        }


        @Override
        public String getNumber() {
            return number;
        }

        @Override
        public String getCVC() {
            return cvc;
        }

        @Override
        public int getExpMonth() {
            return expMonth;
        }

        @Override
        public int getExpYear() {
            return expYear;
        }

        public void setExpMonth(String expMonth) {
            int value = 0;
            try {
                // Text that is not a number, including null, leaves the month at 0, which marks
                // the card empty: "07" gives 7, "ab" gives 0.
                value = Integer.parseInt(expMonth);
            } catch (NumberFormatException e) {
            }
            this.expMonth = value;
        }

        public void setExpYear(String expYear) {
            int value = 0;
            try {
                // Same parsing as the month: a non-numeric year is stored as 0.
                value = Integer.parseInt(expYear);
            } catch (NumberFormatException e) {
            }
            this.expYear = value;
        }

        public boolean isEmpty() {
            // Any single missing field, an empty number or CVC or a zero month or year, makes the
            // whole card count as empty.
            return StringUtils.isEmpty(number) || StringUtils.isEmpty(cvc) || expMonth == 0 || expYear == 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CreditCard that = (CreditCard) o;

            if (expMonth != that.expMonth) return false;
            if (expYear != that.expYear) return false;
            if (number != null ? !number.equals(that.number) : that.number != null) return false;
            if (cvc != null ? !cvc.equals(that.cvc) : that.cvc != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Uses the 31-multiplier hash over the same four fields equals compares, with null
            // strings contributing 0.
            int result = number != null ? number.hashCode() : 0;
            result = 31 * result + (cvc != null ? cvc.hashCode() : 0);
            result = 31 * result + expMonth;
            result = 31 * result + expYear;
            return result;
        }
    }
}
