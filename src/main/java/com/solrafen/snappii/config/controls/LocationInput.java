package com.solrafen.snappii.config.controls;


public class LocationInput extends FormInput {
    public LocationInput(Control a0) { super(a0); }
    public boolean isDefaultValue() { return false; }
}
