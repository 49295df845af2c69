/*
 * Shows a list item's details in a form placed beside the list, wrapped in a loading overlay.
 * attach creates the progress bar, so showLoading and hideLoading do nothing before it runs. show
 * fills the form from an item, and getState and loadState carry the form's value and state across
 * a save and restore.
 */
package com.solrafen.snappii.ui.view.advanced.list.view;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.ui.view.form.FormView;
import com.solrafen.snappii.utils.ColorUtils;
import com.solrafen.snappii.values.SFormValue;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

public class SplitScreenDetailView implements DetailViewWrapper {

	private FormView detailsView;
	private ContentLoadingProgressBar progressBar = null;
	private String parentControlId;

	public SplitScreenDetailView(FormView detailsView, final String parentControlId) {
		this.detailsView = detailsView;
		this.parentControlId = parentControlId;
	}

	@Override
	public void hideView() {
		// INVISIBLE rather than GONE keeps the form's space in the layout.
		detailsView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showView() {
		detailsView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		if (progressBar != null) {
			progressBar.show();
		}
	}

	@Override
	public void hideLoading() {
		if (progressBar != null) {
			progressBar.hide();
		}
	}

	@Override
	public void attach(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from((parent.getContext()));

		FrameLayout detailsViewContainer = (FrameLayout) inflater.inflate(R.layout.content_progress_overlay, null,
			false);
		detailsViewContainer.setBackgroundColor(
			ColorUtils.adjustAlpha(SnappiiApplication.getAppTheme().getBackgroundColor(), 0.33f));
		// Added at index 0 so the overlay's own children, the progress bar among them, are drawn
		// above the form.
		detailsViewContainer.addView(detailsView, 0);
		progressBar = (ContentLoadingProgressBar) detailsViewContainer.findViewById(R.id.content_progress_bar);
		// Starts hidden; only showLoading reveals it.
		progressBar.hide();
		parent.addView(detailsViewContainer);
	}

	@Override
	public void loadState(Serializable state) {
		// Restores only a State that holds an entry under the current form's control id; any other
		// object is ignored. A state saved for a different form is ignored as well. The value is
		// set before the form state is loaded.
		if (state instanceof State) {
			State typedState = (State) state;
			if (typedState.galleryDetailsStates.containsKey(detailsView.getControlId())) {
				if (typedState.detailsViewValue != null) {
					detailsView.setValue(typedState.detailsViewValue);
				}

				detailsView.loadState(typedState.galleryDetailsStates.get(detailsView.getControlId()));
			}
		}

	}

	@Override
	public Serializable getState() {
		State result = new State();

		result.detailsViewValue = detailsView.getValue();
		// The map holds exactly one entry, keyed by this form's control id, which loadState checks
		// for.
		result.galleryDetailsStates.put(detailsView.getControlId(), detailsView.getState());

		return result;
	}

	@Override
	public void setActivityResults(Collection<SBundle> values) {

		detailsView.sendActivityResults(values);
	}

	@Override
	public void show(DatasourceItem item, DatasourceItem relatedItem) {
		if (detailsView != null) {
			// The form's own control id becomes the id of the new form value.
			show(item, detailsView.getControlId());
		}
	}

	@Override
	public void show(DatasourceItem item, String detailViewControlId) {
		detailsView.setParentControlId(parentControlId);

		// A fresh SFormValue is built on every call, so nothing from the form's previous value is
		// reused.
		SFormValue detailsValue = new SFormValue(detailViewControlId);
		detailsValue.setDatasourceItem(item);
		detailsView.setValue(detailsValue);
		detailsView.requestLayout();
	}

	public static class State implements Serializable {
		SFormValue detailsViewValue = null;
		HashMap<String, Serializable> galleryDetailsStates = new HashMap<>();
	}
}
