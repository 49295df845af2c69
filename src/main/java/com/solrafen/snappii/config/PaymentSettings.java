package com.solrafen.snappii.config;

import com.google.gson.JsonObject;

/**
 * The app's payment settings, from the config's "paymentSettings": the gateway, its publishable
 * key, and the currency code and symbol. A missing key reads as "".
 */
public class PaymentSettings {

    private String gateway = "";
    private String publishableKey = "";
    private String currency = "";
    private String currencySymbol = "";

    public static PaymentSettings fromJson(JsonObject json) {
        PaymentSettings settings = new PaymentSettings();
        settings.gateway = getString(json, "gateway");
        settings.publishableKey = getString(json, "publishableKey");
        settings.currency = getString(json, "currency");
        settings.currencySymbol = getString(json, "currencySymbol");
        return settings;
    }

    private static String getString(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    public String getGateway() {
        return gateway;
    }

    public String getPublishableKey() {
        return publishableKey;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
