package com.solrafen.snappii.config;


public class PaymentSettings {
    public static PaymentSettings fromJson(com.google.gson.JsonObject json) { return new PaymentSettings(); }
    public String getGateway() { return null; }
    public String getPublishableKey() { return null; }
    public String getCurrency() { return null; }
    public String getCurrencySymbol() { return null; }
}
