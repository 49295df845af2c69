/*
 * Shows an alert dialog where the user enters or edits a card's number, expiry month, expiry year
 * and CVC, prefilled from the card given to getInstance. The card and a Parcelable listener travel
 * in the fragment arguments, and onCreateDialog reads them back when it builds the dialog. Done
 * copies the field text into that card and passes it to the listener, Clear only notifies the
 * listener, and Cancel dismisses.
 */
package com.solrafen.snappii.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SCreditCardValue;


public class CustomCardInputDialog extends DialogFragment {

	private EditText cardNumber;
	private EditText expYear;
	private EditText expMonth;
	private EditText cvcCode;

	SCardInputView.CardNumberChangedWatcher textWatcher;

	CardInputDialogListener clickListener;

	/**
	 * Both values go into the argument Bundle rather than into fields, so the listener has to be
	 * Parcelable to be stored there.
	 */
	public static CustomCardInputDialog getInstance(SCreditCardValue.CreditCard creditCard, CardInputDialogListener clickListener) {

		CustomCardInputDialog dialog = new CustomCardInputDialog();
		Bundle args = new Bundle();
		args.putSerializable("creditCard", creditCard);
		args.putParcelable("listener", clickListener);

		dialog.setArguments(args);

		return dialog;
	}

	public interface CardInputDialogListener extends Parcelable {
		void onDoneButtonClick(SCreditCardValue.CreditCard creditCard);

		void onClearButtonClick();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Stays null when no listener was passed, so the Done and Clear handlers check for null
		// before using it.
		clickListener = getArguments().getParcelable("listener");
		textWatcher = new SCardInputView.CardNumberChangedWatcher();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_card_input_dialog, null);

		final SCreditCardValue.CreditCard creditCard;

		// The instanceof check is also false when the argument is absent, and an empty card is
		// used instead, so every field shows only its hint.
		if (getArguments().getSerializable("creditCard") instanceof SCreditCardValue.CreditCard) {
			creditCard = (SCreditCardValue.CreditCard) getArguments().getSerializable("creditCard");
		} else {
			creditCard = new SCreditCardValue.CreditCard();
		}

		cardNumber = (EditText) view.findViewById(R.id.card_number);
		cardNumber.setHint("1234 5678 1234 5678");
		// The watcher is attached before setText, so the prefilled number also passes through it.
		cardNumber.addTextChangedListener(textWatcher);
		cardNumber.setText(creditCard.getNumber() == null ? ""
				: creditCard.getNumber());

		expYear = (EditText) view.findViewById(R.id.exp_year);
		expYear.setHint("YY");
		// A value of 0 counts as unset, so a stored month or year of 0 leaves the field empty and
		// shows the hint.
		expYear.setText(creditCard.getExpYear() == 0 ? ""
				: String.valueOf(creditCard.getExpYear()));

		expMonth = (EditText) view.findViewById(R.id.exp_month);
		expMonth.setHint("MM");
		expMonth.setText(creditCard.getExpMonth() == 0 ? ""
				: String.valueOf(creditCard.getExpMonth()));

		cvcCode = (EditText) view.findViewById(R.id.cvc_code);
		cvcCode.setHint("CVC");
		cvcCode.setText(creditCard.getCVC() == null ? ""
				: creditCard.getCVC());

		return new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton(Utils.getLocalString("doneButton", "Done"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (clickListener != null) {
							// All whitespace is removed, so "1234 5678 1234 5678" is stored as
							// "1234567812345678".
							String number = cardNumber.getText().toString().replaceAll("\\s+", "");
							creditCard.setNumber(number);
							creditCard.setCvc(cvcCode.getText().toString());
							// Month and year go to the card as raw text, and any parsing is left
							// to its setters.
							creditCard.setExpMonth(expMonth.getText().toString());
							creditCard.setExpYear(expYear.getText().toString());
							// With no listener, Done just closes the dialog and the card is not
							// updated.
							clickListener.onDoneButtonClick(creditCard);
						}
					}
				})
				.setNegativeButton(Utils.getLocalString("cancelButton", "Cancel"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNeutralButton(Utils.getLocalString("clearButton", "Clear"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (clickListener != null) {
							// The fields are not emptied here; the listener decides what Clear
							// means.
							clickListener.onClearButtonClick();
						}
					}
				})
				.setCancelable(true).create();
	}
}
