/*
 * A text input whose data type, placeholder and payment field are set after construction; the base
 * fields are copied from the given button.
 */
package com.solrafen.snappii.config.controls;

/**
 * A one-line text input. On a payment form it may fill a card field ("paymentField").
 */
public class TextInput extends FormInput implements HasPaymentField {
    /**
     * Has a setter but no getter here; it starts as TEXT.
     */
    private DataType dataType = DataType.TEXT;
    private String placeHolder = "";
    /**
     * Starts as PaymentField.NONE, so an input never given a payment field reports none.
     */
    private String paymentFieldType = PaymentField.NONE;

    public TextInput(SnappiiButton button) {
        super(button);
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

    @Override
    public String getPaymentFieldType() {
        return paymentFieldType;
    }

    /**
     * Stores any string; nothing here checks it against the PaymentField values.
     */
    public void setPaymentFieldType(String paymentFieldType) {
        this.paymentFieldType = paymentFieldType;
    }
}
