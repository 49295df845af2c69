package com.solrafen.snappii.config.controls;


public class CodeInput extends FormInput {
    public CodeInput(Control a0) { super(a0); }
    public boolean isQRCode() { return false; }
}
