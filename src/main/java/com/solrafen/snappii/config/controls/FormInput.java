package com.solrafen.snappii.config.controls;


public class FormInput extends SnappiiButton {
    public FormInput(Control a0) {}
    public boolean isRequired() { return false; }
    public void setRequired(boolean a0) {}
    public String getCustomFontStyle() { return null; }
}
