/*
 * Charges a card through Stripe and records the payment on the app's server. charge first turns
 * the card into a Stripe token. It then sums the items with tax and shipping, builds a readable
 * description, and builds an item id from the signed-in user's email and the current date. It
 * sends all this as a makePayment command through the requestor. The server result decides success
 * and its error message is copied into the confirmation, while exceptions from token creation
 * propagate to the caller.
 */
package com.solrafen.snappii.payments.stripe;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.network.SyncCallResult;
import com.solrafen.snappii.network.commands.MakePayment;
import com.solrafen.snappii.payments.ChargeService;
import com.solrafen.snappii.payments.PaymentConfirmation;
import com.solrafen.snappii.payments.PaymentDetails;
import com.solrafen.snappii.payments.PaymentItem;
import com.stripe.model.Token;
import com.stripe.net.RequestOptions;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class StripeChargeService implements ChargeService<PaymentConfirmation> {
    private StripePaymet stripePaymet;
    private NewSnappiiRequestor requestor;
    private StripeCard stripeCard;

    public StripeChargeService(RequestOptions requestOptions, StripeCard stripeCard, NewSnappiiRequestor requestor) {
        stripePaymet = new StripePaymet(requestOptions);
        this.requestor = requestor;
        this.stripeCard = stripeCard;
    }

    @Override
    public PaymentConfirmation charge(PaymentDetails paymentDetails) throws Exception {
        // Done first, so a rejected card throws before any total is computed or anything is sent
        // to the server.
        Token token = stripePaymet.createToken(stripeCard);

        BigDecimal total = getTotal(paymentDetails);
        String description = getDescription(total, paymentDetails);

        long appId = SnappiiApplication.getInstance().getAppModule().getAppId();
        int userId = SnappiiApplication.getInstance().getUserInfo().getID();
        String itemId = getItemId();

        MakePayment paymentCommand = new MakePayment.MakePaymentCommandBuilder(String.valueOf(appId), String.valueOf(userId))
                .setCurrency(paymentDetails.getCurrencyCode())
                .setDescription(description)
                .setStripeToken(token.getId())
                .setTotalAmount(total)
                .setItemId(itemId)
                .build();

        SyncCallResult result = requestor.makePayment(paymentCommand, null);
        PaymentConfirmation confirmation = new PaymentConfirmation(!result.hasError());
        if (result.hasError()) {
            confirmation.setErrorMessage(result.errorMessage);
        }
        return confirmation;
    }

    /**
     * Joins item descriptions, each followed by ", ": items "Mug" and "Pen" yield "Mug, Pen, ". An
     * empty list yields "", so the full description then starts with " Total:".
     */
    public String getItemsDescription(List<PaymentItem> paymentItemList) {
        String description = "";
        for (PaymentItem item : paymentItemList) {
            description += item.getDescription() + ", ";
        }

        return description;
    }

    //
    //Calculate the total from subtotal, tax and shipping amounts
    //
    private BigDecimal getTotal(PaymentDetails paymentDetails) {
        BigDecimal subTotal = getSubTotal(paymentDetails.getPaymentItems());
        // Tax and shipping must be non-null since add dereferences them; the sum keeps full scale
        // and is only rounded when formatted.
        return subTotal.add(paymentDetails.getTaxAmount()).add(paymentDetails.getShippingAmount());
    }

    //
    //Calculate the total of item prices only
    //
    private BigDecimal getSubTotal(List<PaymentItem> paymentItemList) {
        BigDecimal subTotal = BigDecimal.ZERO;
        for (PaymentItem item : paymentItemList) {
            // Each line adds price times quantity, so 2 items at 9.99 and 1 at 5 give a subtotal
            // of 24.98; with tax 1.50 and shipping 3 the total is 29.48.
            subTotal = subTotal.add((item.getPrice().multiply(new BigDecimal(item.getQuantity()))));
        }
        return subTotal;
    }

    private String getDescription(BigDecimal total, PaymentDetails paymentDetails) {
        String totalString = bigDecimalToString(total);
        String shippingAmountString = bigDecimalToString(paymentDetails.getShippingAmount());
        String taxAmountString = bigDecimalToString(paymentDetails.getTaxAmount());

        String itemsDescription = getItemsDescription(paymentDetails.getPaymentItems());
        // Amounts here are rounded the same way MakePayment rounds the total, so the text and the
        // charged amount agree.
        return itemsDescription + " Total: " + totalString + ", shipping: "
                + shippingAmountString + ", tax: " + taxAmountString;
    }

    /**
     * The item id is the user's email, a space, and today's date as day, three-letter month and
     * four-digit year; the US locale keeps month names in English on every device.
     */
    private String getItemId() {
        String userEmail = SnappiiApplication.getInstance().getUserInfo().getEmail();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String formattedDate = df.format(calendar.getTime());
        return userEmail + " " + formattedDate;
    }

    public String bigDecimalToString(BigDecimal bigDecimal) {
        // Rounds half up to two decimals without exponent notation, so 1.005 gives "1.01" and 2
        // gives "2.00".
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
