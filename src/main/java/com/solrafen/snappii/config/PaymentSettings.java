package com.solrafen.snappii.config;


public class PaymentSettings {
    public String getGateway() { return null; }
    public String getPublishableKey() { return null; }
    public String getCurrency() { return null; }
    public String getCurrencySymbol() { return null; }
}
