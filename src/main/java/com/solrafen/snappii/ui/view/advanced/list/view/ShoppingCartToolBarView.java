/*
 * Adds a price summary and checkout and clear buttons to the list toolbar. The constructor passes
 * the callbacks to the base toolbar and keeps its own typed copies. It then looks up and labels
 * every cart view in the given layout, so that layout must already contain them. Mode changes from
 * the base class pick which buttons show, asking the state callback whether pay is allowed. The
 * price setters format amounts with the configured currency symbol. Clicks on pay and clear go to
 * the action listener, and all others go to the base class.
 */
package com.solrafen.snappii.ui.view.advanced.list.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.ui.view.styled.SystemButton;
import com.solrafen.snappii.utils.StylingUtils;
import com.solrafen.snappii.utils.Utils;

import java.math.BigDecimal;

public class ShoppingCartToolBarView extends ToolbarView {

	private final View toolbarView;

	private ShoppingCartStateCallback stateCallback;
	private ShoppingCartActionListener actionListener;

	public ShoppingCartToolBarView(View toolbarView, ShoppingCartStateCallback stateCallback,
		ShoppingCartActionListener actionListener, boolean showRefresh, boolean showSimpleSearch,
		boolean showAdvancedSearch, boolean showSort, String shareButtonLabel, String controlId) {
		super(toolbarView, stateCallback, actionListener, showRefresh, showSimpleSearch, showAdvancedSearch, showSort,
			shareButtonLabel, controlId);
		this.toolbarView = toolbarView;
		this.actionListener = actionListener;
		this.stateCallback = stateCallback;

		// Runs last, after the super constructor and the field assignments; the price setters and
		// mode methods below rely on the views it finds.
		init();
	}

	public interface ShoppingCartActionListener extends ToolbarView.ActionListener {
		void onPay();

		void onClear();
	}

	/**
	 * Lets the owner decide, on each switch to normal mode, whether checkout is offered.
	 */
	public interface ShoppingCartStateCallback extends ToolbarView.StateCallback {
		boolean isShowPay();
	}

	private TextView subtotalLabel;
	private TextView taxesLabel;
	private TextView shippingLabel;
	private TextView totalLabel;
	private TextView subtotalPrice;
	private TextView taxesPrice;
	private TextView shippingPrice;
	private TextView totalPrice;
	private SystemButton toolbarPayButton;
	private SystemButton toolbarClearButton;
	/**
	 * Read once from the app's payment settings and placed in front of every formatted amount.
	 */
	private String currencySymbol;

	private void init() {
		Typeface customTypeFace = StylingUtils.getAppTypeFace();

		toolbarPayButton = (SystemButton) toolbarView.findViewById(R.id.payToolbarButton);
		toolbarPayButton.setText(Utils.getLocalString("checkoutLabel", "Checkout"));
		toolbarPayButton.setOnClickListener(this);
		toolbarClearButton = (SystemButton) toolbarView.findViewById(R.id.clearToolbarButton);
		toolbarClearButton.setText(Utils.getLocalString("clearButton", "Clear"));
		toolbarClearButton.setOnClickListener(this);
		subtotalLabel = (TextView) toolbarView.findViewById(R.id.subtotalPriceLabel);
		// Each label text is a localized string with a colon appended, e.g. Subtotal becomes
		// Subtotal:.
		subtotalLabel.setText(Utils.getLocalString("subtotalLabel", "Subtotal").concat(":"));
		subtotalLabel.setTypeface(customTypeFace);
		taxesLabel = (TextView) toolbarView.findViewById(R.id.taxesPriceLabel);
		taxesLabel.setText(Utils.getLocalString("taxesLabel", "Taxes").concat(":"));
		taxesLabel.setTypeface(customTypeFace);
		shippingLabel = (TextView) toolbarView.findViewById(R.id.shippingPriceLabel);
		shippingLabel.setText(Utils.getLocalString("shippingLabel", "Shipping").concat(":"));
		shippingLabel.setTypeface(customTypeFace);
		totalLabel = (TextView) toolbarView.findViewById(R.id.totalPriceLabel);
		totalLabel.setText(Utils.getLocalString("totalLabel", "Total").concat(":"));
		totalLabel.setTypeface(customTypeFace);
		subtotalPrice = (TextView) toolbarView.findViewById(R.id.subtotalPrice);
		subtotalPrice.setTypeface(customTypeFace);
		taxesPrice = (TextView) toolbarView.findViewById(R.id.taxesPrice);
		taxesPrice.setTypeface(customTypeFace);
		shippingPrice = (TextView) toolbarView.findViewById(R.id.shippingPrice);
		shippingPrice.setTypeface(customTypeFace);
		totalPrice = (TextView) toolbarView.findViewById(R.id.totalPrice);
		totalPrice.setTypeface(customTypeFace);
		currencySymbol = SnappiiApplication.getConfig().getPaymentSettings().getCurrencySymbol();
	}

	@Override
	protected void applyNormalMode() {
		super.applyNormalMode();
		// Pay visibility is asked for again at every switch to normal mode, so it follows the
		// cart's current contents.
		toolbarSetPayVisible(stateCallback.isShowPay());
		toolbarSetClearVisible(false);
	}

	@Override
	protected void applyEditMode() {
		super.applyEditMode();
		toolbarSetClearVisible(true);
		// Checkout is hidden while editing, and also in no-items mode below.
		toolbarSetPayVisible(false);
	}

	@Override
	protected void applyNoItemsMode() {
		super.applyNoItemsMode();
		toolbarSetPayVisible(false);
	}

	private void toolbarSetPayVisible(boolean visible) {
		toolbarPayButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void toolbarSetClearVisible(boolean visible) {
		toolbarClearButton.setVisibility(View.GONE); // the clear button is always hidden
	}

	private void toolbarSetPayEnabled(boolean enabled) {
		toolbarPayButton.setEnabled(enabled);
	}

	public void setSubtotalPrice(BigDecimal price) {
		// The text is currencySymbol directly followed by the formatted amount, with no space
		// between them.
		subtotalPrice.setText(currencySymbol.concat(Utils.getCurrencyFromBigDecimal(price)));
	}

	public void setTaxesPrice(BigDecimal price) {
		taxesPrice.setText(currencySymbol.concat(Utils.getCurrencyFromBigDecimal(price)));
	}

	public void setShippingPrice(BigDecimal price) {
		shippingPrice.setText(currencySymbol.concat(Utils.getCurrencyFromBigDecimal(price)));
	}

	public void setTotalPrice(BigDecimal price) {
		totalPrice.setText(currencySymbol.concat(Utils.getCurrencyFromBigDecimal(price)));
		// Pay is disabled only when the total is zero. compareTo ignores scale, so 0.00 also
		// counts as zero, while any nonzero total, negative included, enables it. Visibility is
		// set separately by the mode methods.
		toolbarSetPayEnabled(price.compareTo(BigDecimal.ZERO) != 0);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; any id other than pay or clear falls through to the base handler.
		switch (v.getId()) {
			case R.id.payToolbarButton:
				actionListener.onPay();
				break;
			case R.id.clearToolbarButton:
				actionListener.onClear();
				break;
			default:
				super.onClick(v);
		}

	}

}
