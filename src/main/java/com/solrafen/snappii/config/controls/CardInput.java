/*
 * Form input whose payment field type is always the card-number type.
 */
package com.solrafen.snappii.config.controls;

public class CardInput extends FormInput implements HasPaymentField {

	public CardInput(Control base) { super(base); }

	@Override
	public String getPaymentFieldType() {
		return PaymentField.CARD_NUMBER;
	}
}
