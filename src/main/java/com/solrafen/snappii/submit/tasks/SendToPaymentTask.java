/*
 * Processes a payment form submission. run sends nothing while offline. sendToPayment checks its
 * preconditions in order: payment settings exist, the form's control is a PaymentForm, the gateway
 * is "Stripe", and the card built from the form passes validation. Each failed check returns a
 * failed PaymentActionResult with its own message. Next, PaymentSourceFactory chooses where the
 * line items come from: the user's shopping-cart rows in a data source, or the fields of this
 * form. The resulting PaymentDetails are charged through the Stripe charge service. Payment
 * settings and card field lookups use the config passed to the constructor, while the PaymentForm
 * lookup uses the application-wide config.
 */
package com.solrafen.snappii.submit.tasks;

import android.util.Log;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.AdvancedSearchCondition;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.config.PaymentSettings;
import com.solrafen.snappii.config.WhereItem;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.HasPaymentField;
import com.solrafen.snappii.config.controls.PaymentForm;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.query.DataSourceSelectResult;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.payments.ChargeService;
import com.solrafen.snappii.payments.PaymentConfirmation;
import com.solrafen.snappii.payments.PaymentDetails;
import com.solrafen.snappii.payments.PaymentItem;
import com.solrafen.snappii.payments.stripe.StripeCard;
import com.solrafen.snappii.payments.stripe.StripeChargeServiceFactory;
import com.solrafen.snappii.payments.util.CreditCardValidator;
import com.solrafen.snappii.ui.activities.PaymentActionResult;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SCreditCardValue;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SendToPaymentTask extends FormSubmitTask {

    public final static String TAG = SendToPaymentTask.class.getSimpleName();

    private Config config;

    public SendToPaymentTask(Config config,
                             FormAction action,
                             SFormValue formValue) {

        super(action, formValue);
        this.config = config;
    }


    @Override
    public void run() {
        PaymentActionResult result = null;
        if (Utils.isConnected()) {
            result = sendToPayment();
            setSuccessfullyFinished(result.isSuccess());
        } else {
            setSuccessfullyFinished(false);
            result = new PaymentActionResult();
            result.setSuccess(false);
        }
        setActionResult(result);
    }

    private PaymentActionResult sendToPayment() {
        PaymentActionResult result = new PaymentActionResult();
        PaymentSettings paymentSettings = config.getPaymentSettings();
        if(paymentSettings == null){
            result.setSuccess(false);
            result.setResult("Payments are not configured for the application");
            return result;
        }
        Control control = SnappiiApplication.getConfig().getControlById(getFormValue().getControlId());
        if(!(control instanceof PaymentForm)){
            result.setSuccess(false);
            result.setResult("Internal error");
            return result;
        }
        // This also rejects a null gateway, since the equals call is made on the literal.
        if(!"Stripe".equals(paymentSettings.getGateway())){
            String gateway = paymentSettings.getGateway();
            // A null or blank gateway is shown under a placeholder name. For example, a gateway of
            // "" gives "Payments via EMPTY_GATEWAY are not supported".
            gateway = StringUtils.isBlank(gateway) ? "EMPTY_GATEWAY" : gateway;
            result.setSuccess(false);
            result.setResult("Payments via " + gateway + " are not supported");
            return result;
        }

        // The card is built and validated before any line items are read or any charge is made, so
        // an invalid card never reaches the gateway.
        StripeCard card = makeCard(getFormValue());
        CreditCardValidator validator = new CreditCardValidator();
        if(!validator.validateCard(card)){
            result.setSuccess(false);
            result.setResult("The card data that you entered is invalid");
            return result;
        }

        PaymentForm paymentForm = (PaymentForm)control;
        // The current user's id selects that user's cart rows when the shopping-cart source is
        // used.
        int userId = SnappiiApplication.getInstance().getUserInfo().getID();
        PaymentSourceImpl sourceImpl = PaymentSourceFactory.getChoiceSourceImpl(paymentSettings,
                paymentForm, getFormValue(), getRequestor(), userId);
        // The charge service is created from the publishable key, the validated card and the
        // task's requestor.
        StripeChargeServiceFactory serviceFactory = new StripeChargeServiceFactory(
                paymentSettings.getPublishableKey(), card, getRequestor());
        ChargeService service = serviceFactory.getChargeService();
        // The details and the charge are guarded here, so an empty or unreadable cart fails too. A
        // declined confirmation shows the gateway's message, while an exception shows the generic
        // "Payment error".
        try {
            PaymentDetails details = sourceImpl.getPaymentDetails();
            PaymentConfirmation confirmation = service.charge(details);
            if (confirmation.isSuccess()) {
                result.setSuccess(true);
            } else {
                result.setSuccess(false);
                result.setResult(confirmation.getErrorMessage());
            }
        } catch(Exception e){
            Log.e(TAG, "sendToPayment", e);
            result.setSuccess(false);
            result.setResult("Payment error");
        }

        return result;
    }

    static class PaymentSourceFactory{

        /**
         * The PaymentForm's shopping-cart flag decides the source. The cart source gets a fixed
         * data source id and the user id. The static source reads the submitted form itself.
         */
        public static PaymentSourceImpl getChoiceSourceImpl(PaymentSettings paymentSettings, PaymentForm control, SFormValue formValue, NewSnappiiRequestor requestor, int userId){
            return control.isUseShoppingCart()
                    ? new DatasourceSourceImpl(paymentSettings, requestor, -2, userId)
                    : new StaticSourceImpl(paymentSettings, formValue, control);
        }
    }

    /**
     * Reads the current user's cart rows from a data source and turns each row into one payment
     * item. The requestor argument is accepted but not stored.
     */
    @SuppressWarnings("unused")
    static class DatasourceSourceImpl extends PaymentSourceImpl{

        private int dataSourceId;
        private int userId;

        public DatasourceSourceImpl(PaymentSettings paymentSettings, NewSnappiiRequestor requestor,
                                    int dataSourceId, int userId){
            super(paymentSettings);
            this.dataSourceId = dataSourceId;
            this.userId = userId;
        }

        @Override
        public PaymentDetails getPaymentDetails() {
            Iterable<DatasourceItem> items = selectProductsInShoppingCart();
            return makePaymentDetails(items);
        }

        private  Iterable<DatasourceItem> selectProductsInShoppingCart() {
            SelectDataQuery query = getQuery();
            DataSourceSelectResult result = null;
            try {
                // A failing select is only logged, and the result stays null.
                result = DataSourceManager.getInstance().selectSync(query);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            Iterable<DatasourceItem> items = null;
            // A failed result, missing items or an empty item list all leave items null.
            if(result != null && result.isSuccess() && result.getItems() != null && !result.getItems().isEmpty()) {
                items = result.getItems();
            }
            if(items != null){
                Predicate<DatasourceItem> notDeletedPredicate = new Predicate<DatasourceItem>() {
                    @Override
                    public boolean apply(DatasourceItem input) {
                        return input != null && !input.isSnappiiIsDeleted();
                    }
                };

                // FluentIterable.filter gives a lazy view, so the predicate runs when
                // makePaymentDetails iterates. Null rows and rows marked deleted are skipped at
                // that point.
                items = FluentIterable.from(items).filter(notDeletedPredicate);
            }

            return items;
        }

        /**
         * Matches every row whose snappii_userid field equals the user id. The page size of
         * Integer.MAX_VALUE asks for all matching rows in a single page.
         */
        private SelectDataQuery getQuery() {
            SelectDataQuery query = new SelectDataQuery();
            query.setDataSourceId(dataSourceId);
            List<WhereItem> wheres = new ArrayList<>();
            DataField snappiiUserIdField = new DataField();
            snappiiUserIdField.setId("snappii_userid");
            WhereItem userIdWhere = new WhereItem(snappiiUserIdField, AdvancedSearchCondition.EQUALS,
                    String.valueOf(userId), "AND");
            wheres.add(userIdWhere);
            query.setWhereItems(wheres);
            query.setPageSize(Integer.MAX_VALUE);
            return query;
        }

        private PaymentDetails makePaymentDetails(Iterable<DatasourceItem> datasourceItems) {

            List<PaymentItem> paymentItems = new ArrayList<>();
            // The null check here repeats the predicate's null check, because the view filters
            // lazily.
            for(DatasourceItem item : datasourceItems){
                if(item != null){
                    PaymentItem paymentItem = makePaymentItem(item);
                    paymentItems.add(paymentItem);
                }
            }
            PaymentDetails paymentDetails =
                    new PaymentDetails(paymentSettings.getCurrency(),
                            paymentSettings.getCurrencySymbol(),
                            BigDecimal.ZERO, BigDecimal.ZERO);
            paymentDetails.setPaymentItems(paymentItems);

            return paymentDetails;
        }

        /**
         * Missing fields fall back to an item id of "", a quantity of "0" and a price of "".
         * getPaymentItem turns an empty price into zero.
         */
        private PaymentItem makePaymentItem(DatasourceItem item) {
            SValue svalueProductId = DataSourceUtils.getValueFromDSByFieldId(item, "itemId");
            SValue svalueQuantity = DataSourceUtils.getValueFromDSByFieldId(item, "quantity");
            SValue svaluePrice = DataSourceUtils.getValueFromDSByFieldId(item, "price");
            String productId = (svalueProductId != null) ? svalueProductId.getTextValue() : "";
            String quantity = (svalueQuantity != null) ? svalueQuantity.getTextValue() : "0";
            String price = (svaluePrice != null) ? svaluePrice.getTextValue() : "";
            PaymentItem paymentItem = getPaymentItem(productId, price, quantity);
            // With a price of "2.50" and a quantity of "3", the amount is 2.50 × 3 = 7.50.
            BigDecimal amountItem = paymentItem.getPrice().multiply(new BigDecimal(paymentItem.getQuantity()));

            // Continuing the example, item "A1" with currency symbol "$" gives the description "A1
            // (3 - $7.50)". The raw quantity text is shown here, so an unparseable quantity "x"
            // appears as "x" even though it counted as 0 in the amount.
            String description = productId + " (" + quantity + " - " + paymentSettings.getCurrencySymbol() + amountItem + ")";
            return paymentItem.setDescription(description);
        }

    }

    /**
     * Builds a single payment item from the submitted form's own fields. The PaymentForm names
     * which controls hold the item id, the total amount and the description.
     */
    static class StaticSourceImpl extends PaymentSourceImpl {

        private SFormValue formValue;
        private PaymentForm paymentControl;

        public StaticSourceImpl(PaymentSettings paymentSettings, SFormValue formValue, PaymentForm paymentControl){
            super(paymentSettings);
            this.formValue = formValue;
            this.paymentControl = paymentControl;
        }

        public PaymentDetails getPaymentDetails(){
            List<SValue> valueList = formValue.getValues();
            ArrayList<SValue> values = getAllValues(valueList);
            PaymentItem paymentItem = makePaymentItem(values);
            PaymentDetails paymentDetails =
                    new PaymentDetails(paymentSettings.getCurrency(),
                            paymentSettings.getCurrencySymbol(),
                            BigDecimal.ZERO, BigDecimal.ZERO);
            paymentDetails.addPaymentItem(paymentItem);
            return paymentDetails;
        }

        /**
         * Flattens nested form values depth-first and keeps their order, so each leaf value of
         * every sub-form lands in one list.
         */
        private ArrayList<SValue> getAllValues(List<SValue> values) {
            ArrayList<SValue> list = new ArrayList<SValue>();

            for (SValue value : values) {
                if ((value instanceof SFormValue)) {
                    SFormValue nestedForm = (SFormValue) value;
                    List<SValue> formValues = nestedForm.getValues();
                    list.addAll(getAllValues(formValues));
                } else {
                    list.add(value);
                }
            }
            return list;
        }

        protected PaymentItem makePaymentItem(List<SValue> values) {
            // The defaults are an empty id and description, a price of "0" and a fixed quantity of
            // "1". The quantity is never read from the form, so the total amount field is the
            // whole charge for this item.
            String productId = "";
            String price = String.valueOf(0);
            String description = "";
            String quantity = String.valueOf(1);

            // If several values match the same configured control, the last one wins. A value
            // whose control matches none of the three is ignored.
            for (SValue value : values) {
                if (value != null) {
                    String controlId = value.getControlId();
                    if(paymentControl.getItemIdControl().equals(controlId)){
                        productId = value.getTextValue();
                    }else if(paymentControl.getTotalAmountControl().equals(controlId)){
                        price = value.getTextValue();
                    }else if(paymentControl.getDescriptionControl().equals(controlId)){
                        description = value.getTextValue();
                    }
                }
            }
            PaymentItem paymentItem = super.getPaymentItem(productId, price, quantity);
            paymentItem.setDescription(description);
            return paymentItem;
        }

    }

    /**
     * Holds the payment settings shared by both sources. getPaymentItem parses text into a
     * PaymentItem for them.
     */
    abstract static class PaymentSourceImpl {

        PaymentSettings paymentSettings;

        public PaymentSourceImpl(PaymentSettings paymentSettings) {
            this.paymentSettings = paymentSettings;
        }

        public abstract PaymentDetails getPaymentDetails();

        /**
         * Bad input degrades to zero instead of failing. For example, a price of "abc" with a
         * quantity of "2" gives a price of 0 and a quantity of 2. A quantity of "1.5" or null
         * gives a quantity of 0, and a null price gives a price of zero, because both exceptions
         * are caught and logged.
         */
        protected PaymentItem getPaymentItem(String productId, String price, String quantity) {
            int quantityInt = 0;
            try {
                quantityInt = Integer.valueOf(quantity);
            } catch(Exception ex){
                Log.e(TAG, ex.getMessage());
            }
            BigDecimal priceBd = BigDecimal.ZERO;
            try{
                priceBd = new BigDecimal(price);
            } catch (Exception ex){
                Log.e(TAG, ex.getMessage());
            }
            return new PaymentItem(productId, priceBd).setQuantity(quantityInt);
        }
    }


    /**
     * Number, expiry and CVC are taken from the first non-empty credit-card value when the form
     * has one. In that case, the controls typed as basic card fields are ignored. Without such a
     * value, those four fields come from the controls' payment field types. The name and address
     * fields are filled from typed controls in both cases, and a later value of the same type
     * overwrites an earlier one.
     */
    private StripeCard makeCard(SFormValue formValue) {
        Collection<SValue> values = formValue.getValues();
        Predicate<SValue> notEmptyCreditCardPredicate = new Predicate<SValue>() {
            @Override
            public boolean apply(SValue value) {
                return (value instanceof SCreditCardValue) && !value.isEmpty();
            }
        };
        Iterable<SValue> notEmptyCreditCardValues = FluentIterable.from(values).filter(notEmptyCreditCardPredicate);

        StripeCard card;
        boolean needFillCardBasicFields = true;
        // Iterables.get with index 0 takes the first match in the form's value order.
        if(!Iterables.isEmpty(notEmptyCreditCardValues)) {
            SValue firstCreditCardValue = Iterables.get(notEmptyCreditCardValues, 0);
            SCreditCardValue creditCardValue = (SCreditCardValue)firstCreditCardValue;
            SCreditCardValue.CreditCard creditCard = creditCardValue.getCreditCard();
            card = new StripeCard(creditCard);
            needFillCardBasicFields = false;
        } else {
            card = new StripeCard();
        }

        for (SValue sValue : values) {
            // Only values whose control implements HasPaymentField contribute. Values of any other
            // control are skipped.
            Control control = config.getControlById(sValue.getControlId());
            if (control instanceof HasPaymentField) {
                String type = ((HasPaymentField) control).getPaymentFieldType();
                //Don't process field with type "_dontuse_"
                if (!"_dontuse_".equals(type)) {
                    //First fill fields that influence card validity
                    if (needFillCardBasicFields) {
                        addBasicFieldToCard(card, type, sValue.getTextValue());
                    }
                    //Fill name and address fields
                    addAdditionalFieldToCard(card, type, sValue.getTextValue());
                }
            }
        }
        return card;
    }

    /**
     * Only name and address types set anything here. The card-number, expiry and code types fall
     * to the empty default, so each type reaches at most one setter across the two helpers.
     */
    private void addAdditionalFieldToCard(StripeCard card, String type, String value) {
        switch (type){
            case "firstName" : {
                card.setFirstName(value);
                break;
            }
            case "lastName" : {
                card.setLastName(value);
                break;
            }
            case "addressZip" : {
                card.setAddressZip(value);
                break;
            }
            case "addressCountry" : {
                card.setAddressCountry(value);
                break;
            }
            case "addressState" : {
                card.setAddressState(value);
                break;
            }
            case "addressCity" : {
                card.setAddressCity(value);
                break;
            }
            case "addressLine1" : {
                card.setAddressLine1(value);
                break;
            }
            default:{}
        }
    }

    /**
     * Sets the fields the validator checks. It is called only when no credit-card value supplied
     * them, and any other type is ignored.
     */
    private void addBasicFieldToCard(StripeCard card, String type, String value) {
        switch (type){
            case "cardNumber" : {
                card.setNumber(value);
                break;
            }
            case "expirationMonth" : {
                card.setExpMonth(value);
                break;
            }
            case "expirationYear" : {
                card.setExpYear(value);
                break;
            }
            case "code" : {
                card.setCVC(value);
                break;
            }
            default:{}
        }
    }

}
