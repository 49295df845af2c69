/*
 * A payment button that is enabled only when the caller allows it and, for controls set to use the
 * shopping cart, the current user's cart holds items to buy. Each instance listens for changes to
 * data source -2 and then queries it again for rows of the current user with quantity and price
 * above zero. The query runs asynchronously, and its result sets shoppingCartEmpty. The real
 * enabled state is always computed by updateEnabled from that flag and the requested state stored
 * by setEnabled.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.AdvancedSearchCondition;
import com.solrafen.snappii.config.ButtonTheme;
import com.solrafen.snappii.config.WhereItem;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.ControlType;
import com.solrafen.snappii.config.controls.PaymentControl;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.DataSourceInvalidateListener;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.query.DataSourceSelectResult;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.interfaces.AsyncHandler;
import com.solrafen.snappii.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SPaymentControlView extends SCustomButtonView implements DataSourceInvalidateListener {

    private final String TAG = SPaymentControlView.class.getSimpleName();

    /**
     * Starts false, so until the first query returns, the button follows only the requested
     * enabled state.
     */
    private boolean shoppingCartEmpty;
    /**
     * The state asked for by setEnabled, kept apart from the enabled state the view actually
     * shows.
     */
    private boolean enabled;

    public SPaymentControlView(Context context, ButtonType btnType) {
        super(context, btnType);
    }

    public SPaymentControlView(Context viewContext, ButtonType buttonType, ButtonTheme buttonTheme, String customFontName) {
        super(viewContext, buttonType, buttonTheme, customFontName);
    }

    @Override
    protected void init() {
        super.init();
        // Takes the view's current enabled state as the first requested state.
        enabled = isEnabled();
        // -2 is the local shopping cart data source
        DataSourceManager.getInstance().registerInvalidateListener(this, -2);
    }

    public static SPaymentControlView createView(Context context, Control control) {
        final PaymentControl c = (PaymentControl) control;
        ControlType type = c.getControlType();
        SPaymentControlView button;
        switch (type) {
            case BUTTON_TEXT:
                // Text buttons get the control's theme and font; image buttons use the plain
                // constructor.
                button = new SPaymentControlView(context, ButtonType.TEXT_BUTTON, control.getTheme(), control.getCustomFontName());
                break;
            case BUTTON_IMAGE:
                button = new SPaymentControlView(context, ButtonType.IMAGE_BUTTON);
                break;
            default:
                // Any other control type cannot be made into a payment button.
                throw new IllegalArgumentException("Invalid type of control: " + c.getControlType());
        }
        button.setFrame(c.getFrame());
        button.setControlId(c.getControlId());
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Frame and id are set first because the refresh looks the control up by its id.
        button.refreshShoppingCartEmpty();

        return button;

    }

    private void refreshShoppingCartEmpty() {
        final PaymentControl c = (PaymentControl) SnappiiApplication.getConfig().getControlById(getControlId());
        // Controls that do not use the cart never run the query, so their enabled state follows
        // setEnabled alone.
        if (c != null && c.isUseShoppingCart()) {
            DataSourceManager.getInstance().select(composeCartHasItemsToBuyQuery(), new AsyncHandler<DataSourceSelectResult>() {
                @Override
                public void onSuccess(final DataSourceSelectResult result) {
                    // Total 0 means no row matched the query, so the button becomes disabled. A
                    // failed query only logs its error and keeps the previous flag.
                    shoppingCartEmpty = result.getTotal() == 0;
                    updateEnabled();
                }

                @Override
                public void onError(Exception error) {
                    Log.e(TAG, error.getMessage(), error);
                }
            });
        }
    }

    private SelectDataQuery composeCartHasItemsToBuyQuery() {
        SelectDataQuery resultQuery = new SelectDataQuery();
        DataSource shoppingCartDS = SnappiiApplication.getConfig().getDataSourceById(-2);
        // If the cart data source is not in the config, the query is returned with no data source
        // id and no conditions.
        if (shoppingCartDS != null) {
            resultQuery.setDataSourceId(-2);
            List<WhereItem> whereItems = new ArrayList<>();

            DataField userIdField = shoppingCartDS.getFieldById("snappii_userid");
            // All three conditions are joined with AND: rows of the current user with quantity
            // above zero and price above zero. A row with quantity 2 but price 0 is not counted.
            whereItems.add(new WhereItem(userIdField, AdvancedSearchCondition.EQUALS, String.valueOf(SnappiiApplication.getInstance().getUserInfo().getID()), "AND"));

            DataField productQuantityField = shoppingCartDS.getFieldById("quantity");
            whereItems.add(new WhereItem(productQuantityField, AdvancedSearchCondition.GREATER, "0.0", "AND"));

            DataField productPriceField = shoppingCartDS.getFieldById("price");
            whereItems.add(new WhereItem(productPriceField, AdvancedSearchCondition.GREATER, "0.0", "AND"));

            resultQuery.setWhereItems(whereItems);
        }
        return resultQuery;
    }

    @Override
    public void onDataSourceInvalidated(int datasourceId, DataSourceInvalidateListener.Reason reason, List<String> affectedRecordsPrimaryKeys) {
        // The refresh ends by changing the view's enabled state, so calls made off the UI thread
        // are posted to it. Any invalidation of the cart source triggers a full recount, whatever
        // the reason and affected keys.
        if (ViewUtils.isInUIThread()) {
            refreshShoppingCartEmpty();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    refreshShoppingCartEmpty();
                }
            });
        }
    }

    private void updateEnabled() {
        // Calls the super method directly so that the requested state in enabled is not
        // overwritten. For example, requested true with an empty cart gives false.
        super.setEnabled(!shoppingCartEmpty && enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The requested state is only stored; the shown state also depends on the cart.
        this.enabled = enabled;
        updateEnabled();
    }

}
