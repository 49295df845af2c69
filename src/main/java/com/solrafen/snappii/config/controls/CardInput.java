package com.solrafen.snappii.config.controls;

public class CardInput extends FormInput implements HasPaymentField {

	public CardInput(Control supper) { super(supper); }

	@Override
	public String getPaymentFieldType() {
		// Always reports the card number role, the same value as PaymentField.CARD_NUMBER.
		return "cardNumber";
	}
}
