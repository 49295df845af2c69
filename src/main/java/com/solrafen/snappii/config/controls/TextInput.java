package com.solrafen.snappii.config.controls;

/**
 * A one-line text input.
 */
public class TextInput extends FormInput {
    private DataType dataType = DataType.TEXT;
    private String placeHolder = "";

    public TextInput(SnappiiButton button) {
        super(button);
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }
}
