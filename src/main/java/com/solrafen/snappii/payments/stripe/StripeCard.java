package com.solrafen.snappii.payments.stripe;

import com.solrafen.snappii.payments.CreditCardImpl;

/**
 * The card data sent for a Stripe token. An expiry month or year that is unset (or not a number)
 * stays null, so that it is left out of the token.
 */
public class StripeCard {

    private String number;
    private String cvc;
    private Integer expMonth;
    private Integer expYear;
    private String firstName;
    private String lastName;
    private String addressLine1;
    private String addressCity;
    private String addressZip;
    private String addressState;
    private String addressCountry;

    public StripeCard() {
    }

    /**
     * Takes number, CVC and expiry from the card; its expiry 0 means unset.
     */
    public StripeCard(CreditCardImpl card) {
        number = card.getNumber();
        cvc = card.getCVC();
        expMonth = card.getExpMonth() == 0 ? null : card.getExpMonth();
        expYear = card.getExpYear() == 0 ? null : card.getExpYear();
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCVC() {
        return cvc;
    }

    public void setCVC(String cvc) {
        this.cvc = cvc;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = parse(expMonth);
    }

    public Integer getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = parse(expYear);
    }

    private static Integer parse(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * First and last name joined by a space; either may be missing.
     */
    public String getName() {
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressZip() {
        return addressZip;
    }

    public void setAddressZip(String addressZip) {
        this.addressZip = addressZip;
    }

    public String getAddressState() {
        return addressState;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }
}
