package com.solrafen.snappii.values;


public class SWebViewValue extends SValue {
    public SWebViewValue() {}
    public void setUrl(String a0) {}
}
