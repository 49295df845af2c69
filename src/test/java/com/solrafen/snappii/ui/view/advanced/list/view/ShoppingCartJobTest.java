/*
 * Seeds cart rows through DataSourceManager, opens the "Shopping cart" screen and checks that
 * SShoppingCartView lists only the current user's items that are not deleted, along with subtotal,
 * taxes, shipping and total. Checkout leads to a payment form, and Pay there charges the total
 * through the StandIn rule's server. The other tests delete the only row just before Pay and
 * expect "Payment error" with no charge, delete it through the list's edit mode and expect the
 * payment control disabled and Checkout hidden, and point the cart's config at another payment
 * form id.
 */
package com.solrafen.snappii.ui.view.advanced.list.view;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.StandIn;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.ShoppingCart;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.ui.view.SPaymentControlView;
import com.solrafen.snappii.ui.view.form.FormView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.Callable;

import static com.solrafen.snappii.TestViews.findByText;
import static com.solrafen.snappii.submit.tasks.FormSteps.awaitMessage;
import static com.solrafen.snappii.submit.tasks.FormSteps.enterCard;
import static com.solrafen.snappii.TestViews.texts;
import static com.solrafen.snappii.TestViews.open;
import static com.solrafen.snappii.ui.view.advanced.list.view.ListSteps.await;
import static com.solrafen.snappii.TestViews.next;
import static com.solrafen.snappii.ui.view.advanced.list.view.ListSteps.find;
import static com.solrafen.snappii.ui.view.advanced.list.view.ListSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartJobTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * itemId reuses the description; the insert returns a key, which delete later takes inside a
     * list.
     */
    private static String addToCart(String description, String price, String quantity, int userId, int deleted) {
        ContentValues row = new ContentValues();
        row.put("itemId", description);
        row.put("description", description);
        row.put("price", price);
        row.put("quantity", quantity);
        row.put("snappii_userid", userId);
        row.put("snappii_is_deleted", deleted);
        return DataSourceManager.getInstance().insert(-2, row);
    }

    /** Opens the cart screen and waits until its list shows one row. */
    private static SShoppingCartView openCartShowingOneRow() throws Exception {
        final SShoppingCartView cart = find(open("Shopping cart"), SShoppingCartView.class);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return cart.getAdapter().getItemCount() == 1;
            }
        });
        return cart;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersCartWithItsTotalsAndCheckoutChargesThatTotal() throws Exception {
        standIn.server.setAcceptPayments(true);
        // Only Mug and Pen count: Lamp is marked deleted and Hat belongs to user 5, not user 0.
        addToCart("Mug", "4.50", "2", 0, 0);
        addToCart("Pen", "1.25", "1", 0, 0);
        addToCart("Lamp", "30", "1", 0, 1);
        addToCart("Hat", "9", "1", 5, 0);
        final Activity shop = open("Shopping cart");
        final SShoppingCartView cart = find(shop, SShoppingCartView.class);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return cart.getAdapter().getItemCount() > 0;
            }
        });

        // The price prints as a number, so "4.50" shows as 4.5, while the quantity stays as given.
        assertEquals("Description: Mug\nQuantity: 2\nPrice: 4.5|Description: Pen\nQuantity: 1\nPrice: 1.25|", rows(cart));
        // Subtotal is 4.50 × 2 + 1.25 × 1 = 10.25, and with zero taxes and shipping the total is
        // the same.
        assertEquals("$10.25", text(shop, R.id.subtotalPrice));
        assertEquals("$0.00", text(shop, R.id.taxesPrice));
        assertEquals("$0.00", text(shop, R.id.shippingPrice));
        assertEquals("$10.25", text(shop, R.id.totalPrice));

        findByText(shop.getWindow().getDecorView(), "Checkout").performClick();
        Activity payment = next();
        assertTrue(texts(payment.getWindow().getDecorView()).contains("Card information"));
        enterCard(payment, "4242424242424242");
        findByText(payment.getWindow().getDecorView(), "Pay").performClick();

        assertEquals("Your payment is successful.", awaitMessage());
        assertEquals(1, standIn.server.getCharges().size());
        // The server records totalAmount as a plain decimal string, with no currency sign.
        assertEquals("10.25", standIn.server.getCharges().get(0).get("totalAmount"));
    }

    @Test
    public void aCartEmptiedBeforePayingFailsWithAMessageAndNoCharge() throws Exception {
        standIn.server.setAcceptPayments(true);
        String mug = addToCart("Mug", "4.50", "2", 0, 0);
        // The row must already be listed, since Checkout is hidden when the cart is empty.
        SShoppingCartView cart = openCartShowingOneRow();
        findByText(cart, "Checkout").performClick();
        Activity payment = next();
        enterCard(payment, "4242424242424242");
        // Deleting the row after the card is entered but before Pay empties the cart the payment
        // would charge.
        DataSourceManager.getInstance().delete(-2, Collections.singletonList(mug));

        findByText(payment.getWindow().getDecorView(), "Pay").performClick();

        assertEquals("Payment error", awaitMessage());
        assertTrue(standIn.server.getCharges().isEmpty());
    }

    @Test
    public void thePayButtonFollowsTheCartAsItsRowsAreDeleted() throws Exception {
        addToCart("Mug", "4.50", "2", 0, 0);
        Activity shop = open("Shopping cart");
        final SShoppingCartView cart = find(shop, SShoppingCartView.class);
        final SPaymentControlView pay = find(shop, SPaymentControlView.class);
        // Waits for both the row and the enabled payment control.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return cart.getAdapter().getItemCount() == 1 && pay.isEnabled();
            }
        });

        // Edit, a row tap and then Delete remove the row through the list itself, not through the
        // data source.
        findByText(cart, "Edit").performClick();
        ListView rows = find(cart, ListView.class);
        rows.performItemClick(null, 0, 0);
        findByText(cart, "Delete").performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return cart.getAdapter().getItemCount() == 0 && !pay.isEnabled();
            }
        });

        // With no rows, Checkout is gone and the list shows its empty text.
        assertEquals(View.GONE, findByText(cart, "Checkout").getVisibility());
        assertTrue(texts(cart).contains("No items"));
    }

    @Test
    public void checkoutOpensThePaymentFormTheCartNames() throws Exception {
        addToCart("Mug", "4.50", "2", 0, 0);
        ((ShoppingCart) SnappiiApplication.getConfig().getControlById("shop-cart")).setPaymentFormCtrlId("pay");
        // The config change above must come before the cart opens so that Checkout uses the new
        // payment form id.
        SShoppingCartView cart = openCartShowingOneRow();

        findByText(cart, "Checkout").performClick();
        // The opened form's control id must be the one set on the cart, "pay".
        assertEquals("pay", find(next(), FormView.class).getControlId());
    }
}
