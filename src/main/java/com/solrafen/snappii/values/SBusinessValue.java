package com.solrafen.snappii.values;

import com.solrafen.snappii.config.controls.Business;

public class SBusinessValue extends SValue {
    public SBusinessValue() {}
    public void setBusiness(Business a0) {}
}
