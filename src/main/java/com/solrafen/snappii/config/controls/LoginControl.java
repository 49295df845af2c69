package com.solrafen.snappii.config.controls;


public class LoginControl extends UniversalFormControl {
    public LoginControl(SnappiiButton a0) { super(a0); }
    public String getLoginMode() { return null; }
    public String getConsumerId() { return null; }
    public String getOperationName() { return null; }
}
