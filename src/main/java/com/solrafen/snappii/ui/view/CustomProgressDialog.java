/*
 * Shows a progress dialog that the user cannot cancel, with a label and either an indeterminate
 * spinner or a 0–100 determinate bar. Each setter stores its value and updates the views only
 * after onCreateDialog has inflated them. Callers can therefore set the label, mode and progress
 * before or after the dialog is shown, because onCreateDialog replays the stored values. A
 * retained instance outlives rotation, and onDestroyView keeps that from dismissing the dialog.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.snappii.medical_services_transportation.R;

public class CustomProgressDialog extends DialogFragment {

	private String label;
	private boolean isIndeterminate;
	private TextView labelView;
	private ProgressBar determinateProgressBar;
	private ProgressBar indeterminateProgressBar;
	private int progressPercentage;
	/**
	 * Guards every setter: the view fields are null until onCreateDialog has run.
	 */
	private boolean isCreated = false;

	/**
	 * Show custom progress dialog
	 */
	public static CustomProgressDialog show(Activity activity, String label, boolean indeterminate) {
		CustomProgressDialog customProgressDialog = new CustomProgressDialog();
		customProgressDialog.setLabel(label);
		customProgressDialog.setIndeterminate(indeterminate);
		customProgressDialog.setCancelable(false);
		// Kept across a rotation, so the new screen shows this same dialog with its label and bar,
		// and the caller's later updates reach it.
		customProgressDialog.setRetainInstance(true);
		customProgressDialog.show(activity.getFragmentManager(), customProgressDialog.getClass().getSimpleName());
		customProgressDialog.setCancelable(false);
		return customProgressDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_progress_dialog, null);
		labelView = (TextView) view.findViewById(R.id.label);
		determinateProgressBar = (ProgressBar) view.findViewById(R.id.nonintermediate_progress_bar);
		// A maximum of 100 makes the progress a percentage, so setProgressPercentage(45) fills 45%
		// of the bar.
		determinateProgressBar.setMax(100);
		indeterminateProgressBar = (ProgressBar) view.findViewById(R.id.intermediate_progress_bar);
		// The flag is set before the stored values are replayed, so the three setter calls below
		// reach the new views.
		isCreated = true;
		setLabel(label);
		setIndeterminate(isIndeterminate);
		setProgressPercentage(progressPercentage);
		return new AlertDialog.Builder(getActivity())
				.setView(view)
				.setCancelable(false)
				.create();
	}

	@Override
	public void onDestroyView() {
		// On a rotation the retained dialog's view goes, but the dialog must not dismiss itself.
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	public void setIndeterminate(boolean indeterminate) {
		isIndeterminate = indeterminate;
		if (isCreated) {
			if (isIndeterminate) {
				indeterminateProgressBar.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the hidden bar's space, so the dialog does not
				// change size when the mode switches.
				determinateProgressBar.setVisibility(View.INVISIBLE);
			} else {
				indeterminateProgressBar.setVisibility(View.INVISIBLE);
				determinateProgressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setLabel(String label) {
		this.label = label;
		if (isCreated) {
			labelView.setText(label);
		}
	}

	public void setProgressPercentage(int progressPercentage) {
		this.progressPercentage = progressPercentage;
		if (isCreated) {
			// ProgressBar clamps values to 0..max, so 150 shows as a full bar while the field
			// still stores 150.
			determinateProgressBar.setProgress(progressPercentage);
		}
	}
}
