package com.solrafen.snappii.payments.stripe;

import com.solrafen.snappii.payments.CreditCardImpl;

public class StripeCard {
    public StripeCard() {}
    public StripeCard(CreditCardImpl a0) {}
    public String getNumber() { return null; }
    public String getCVC() { return null; }
    public Integer getExpMonth() { return null; }
    public Integer getExpYear() { return null; }
    public String getName() { return null; }
    public String getAddressLine1() { return null; }
    public String getAddressCity() { return null; }
    public String getAddressZip() { return null; }
    public String getAddressState() { return null; }
    public String getAddressCountry() { return null; }
    public void setNumber(String a0) {}
    public void setCVC(String a0) {}
    public void setExpMonth(String a0) {}
    public void setExpYear(String a0) {}
    public void setFirstName(String a0) {}
    public void setLastName(String a0) {}
    public void setAddressLine1(String a0) {}
    public void setAddressCity(String a0) {}
    public void setAddressZip(String a0) {}
    public void setAddressState(String a0) {}
    public void setAddressCountry(String a0) {}
}
