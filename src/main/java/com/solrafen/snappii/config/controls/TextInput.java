package com.solrafen.snappii.config.controls;


public class TextInput extends FormInput {
    public TextInput(SnappiiButton a0) { super(a0); }
    public void setDataType(DataType a0) {}
    public void setPlaceHolder(String a0) {}
}
