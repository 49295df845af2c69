/*
 * Shows a shopping cart as an advanced list whose toolbar adds price totals with pay and clear
 * buttons. createView runs init, which keeps the control and presenter under their cart types. The
 * toolbar then asks this view whether pay is shown and reports pay and clear presses, which go on
 * to the presenter.
 */
package com.solrafen.snappii.ui.view.advanced.list.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.config.controls.AdvancedControl;
import com.solrafen.snappii.config.controls.ShoppingCart;
import com.solrafen.snappii.ui.view.advanced.list.presenter.AdvancedListPresenter;
import com.solrafen.snappii.ui.view.advanced.list.presenter.ShoppingCartPresenter;

public class SShoppingCartView extends SAdvancedListView implements ShoppingCartToolBarView.ShoppingCartActionListener,
		ShoppingCartToolBarView.ShoppingCartStateCallback {

	private ShoppingCart control;
	private ShoppingCartPresenter presenter;

	public SShoppingCartView(Context context) {
		super(context);
	}

	public static SShoppingCartView createView(Context context, AdvancedControl control,
		AdvancedListPresenter presenter, DetailViewWrapper detailView) {
		SShoppingCartView view = new SShoppingCartView(context);
		view.init(control, presenter, detailView);
		return view;
	}

	@Override
	protected void init(AdvancedControl control, AdvancedListPresenter presenter, DetailViewWrapper detailView) {
		super.init(control, presenter, detailView);
		// Needs a ShoppingCartPresenter and a ShoppingCart control; any other type throws
		// ClassCastException here, after super.init has already run.
		this.presenter = (ShoppingCartPresenter) presenter;
		this.control = (ShoppingCart) control;
	}

	@Override
	protected View getToolbarLayout(LayoutInflater inflater) {
		LinearLayout toolbarLayout = (LinearLayout) inflater.inflate(R.layout.shopping_cart_total_row, null, false);
		// With attachToRoot true, inflate returns toolbarLayout itself, so buttonsContainer is
		// searched for across the whole total row.
		ViewGroup buttonsContainer = (ViewGroup) inflater.inflate(R.layout.list_toolbar, toolbarLayout,
			true).findViewById(R.id.buttonsContainer);
		inflater.inflate(R.layout.shopping_cart_toolbar, buttonsContainer, true);
		// Built only after all three layouts are inflated, because its constructor looks up the
		// pay, clear and price views inside toolbarLayout.
		toolbarView = new ShoppingCartToolBarView(toolbarLayout, this, this, getAdvancedControl().isShowRefreshButton(),
			getAdvancedControl().isShowSimpleSearch(), getAdvancedControl().isSearchable() && getAdvancedControl()
			.isShowAdvancedSearchButton(), getAdvancedControl().isSortable() && !getAdvancedControl()
			.isAlwaysApplyServerSortOptions(), getShareButtonCustomTitle(), getAdvancedControl().getControlId());

		return toolbarLayout;
	}

	@Override
	public void onPay() {
		presenter.makePayment();
	}

	@Override
	public void onClear() {
		presenter.deleteItems();
	}

	@Override
	public boolean isShowPay() {
		// False when there is no adapter or the list is empty, so an empty cart never offers
		// checkout.
		return getAdapter() != null && getAdapter().getItemCount() > 0 && control.isShowPayButton();
	}
}
