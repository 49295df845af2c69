/*
 * Defines the string names of the payment fields a control can be bound to, plus NONE for controls
 * with no payment role. parseFromJson maps a JSON paymentField value onto one of them.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

public class PaymentField {

    public static final String CARD_NUMBER = "cardNumber";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String EXPIRATION_MONTH = "expirationMonth";
    public static final String EXPIRATION_YEAR = "expirationYear";
    public static final String CODE = "code";
    public static final String ADDRESS_ZIP = "addressZip";
    public static final String ADDRESS_COUNTRY = "addressCountry";
    public static final String ADDRESS_STATE = "addressState";
    public static final String ADDRESS_CITY = "addressCity";
    public static final String ADDRESS_LINE1 = "addressLine1";
    /**
     * Marker for no payment field; parseFromJson returns it whenever nothing matches.
     */
    public static final String NONE = "_dontuse_";

    public static String parseFromJson(JsonObject jsonObject) {
        // Starts at NONE, so a missing key or an unmatched value falls through unchanged.
        String type = NONE;
        if (jsonObject.has("paymentField")) {
            String jsonType = jsonObject.get("paymentField").getAsString();
            // Each case returns the matching constant itself: "cardNumber" gives CARD_NUMBER,
            // while an unlisted value such as "cvv" matches no case and leaves NONE.
            switch (jsonType) {
                case CARD_NUMBER:
                    type = CARD_NUMBER;
                    break;
                case FIRST_NAME:
                    type = FIRST_NAME;
                    break;
                case LAST_NAME:
                    type = LAST_NAME;
                    break;
                case EXPIRATION_MONTH:
                    type = EXPIRATION_MONTH;
                    break;
                case EXPIRATION_YEAR:
                    type = EXPIRATION_YEAR;
                    break;
                case CODE:
                    type = CODE;
                    break;
                case ADDRESS_ZIP:
                    type = ADDRESS_ZIP;
                    break;
                case ADDRESS_COUNTRY:
                    type = ADDRESS_COUNTRY;
                    break;
                case ADDRESS_STATE:
                    type = ADDRESS_STATE;
                    break;
                case ADDRESS_CITY:
                    type = ADDRESS_CITY;
                    break;
                case ADDRESS_LINE1:
                    type = ADDRESS_LINE1;
                    break;
            }
        }
        return type;
    }
}
