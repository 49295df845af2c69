/*
 * Builds and serves a fixed, single-page, full-screen payment form: a card-information label and
 * card input, then a billing-address label and six address text inputs stacked top to bottom. The
 * first getControl call stores the Config and creates the controls once, and getPages returns them
 * as the only page. Each control is first looked up in the Config by a derived id and is only
 * created and registered there when missing. Submit, messages and the single submitPayment action
 * come from fixed values or localized strings.
 */
package com.solrafen.snappii.config.controls.dynamic;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.ButtonTheme;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.config.controls.CardInput;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.ControlType;
import com.solrafen.snappii.config.controls.DataType;
import com.solrafen.snappii.config.controls.Label;
import com.solrafen.snappii.config.controls.PaymentForm;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.config.controls.TextInput;
import com.solrafen.snappii.config.controls.UniversalForm;
import com.solrafen.snappii.utils.ParsingUtils;
import com.solrafen.snappii.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaymentControlDefaultForm extends BaseDynamicUniversalForm implements PaymentForm, DynamicControl {

    private String controlId;
    /**
     * Null until the first getControl call, then the same list for the object's lifetime.
     */
    private List<Control> controls;
    private Config config;
    private SnappiiFrame frame;

    @Override
    public boolean isUseShoppingCart() {
        return true;
    }

    @Override
    public String getItemIdControl() {
        return "";
    }

    @Override
    public String getTotalAmountControl() {
        return "";
    }

    @Override
    public String getDescriptionControl() {
        return "";
    }

    private enum PaymentControlType {
        LABEL,
        TEXTINPUT,
        CARDINPUT
    }

    public PaymentControlDefaultForm(String controlId) {
        this.controlId = controlId;
    }

    @Override
    public ParsingUtils.ServerSearchConditions getUpdateActionServerFilter() {
        return null;
    }

    @Override
    public SnappiiFrame getFrame() {
        return frame;
    }

    @Override
    public List<List<Control>> getPages() {
        // The only page; before getControl has run it is a one-element list holding null.
        return Collections.singletonList(controls);
    }

    @Override
    public String getControlId() {
        return controlId;
    }

    @Override
    public ControlType getControlType() {
        return ControlType.FULL_SCREEN;
    }

    @Override
    public int getControlViewType() {
        return 1;
    }

    @Override
    public ButtonTheme getTheme() {
        return null;
    }

    @Override
    public boolean isShowSubmitButton() {
        return true;
    }

    @Override
    public boolean isShowClearButton() {
        return true;
    }

    @Override
    public String getSubmitButtonLabel() {
        // Passes both a string key and a resource id to Utils.getLocalString, unlike the started
        // message below, which passes a literal default text.
        return Utils.getLocalString("paymentButtonLabel", R.string.paymentButtonLabel, SnappiiApplication.getContext());
    }

    @Override
    public String getSuccessfulSubmitMessage() {
        return Utils.getLocalString("paymentSuccessful", R.string.paymentSuccessful, SnappiiApplication.getContext());
    }

    @Override
    public UniversalForm.ActionAfterSubmit getActionAfterSubmit() {
        return UniversalForm.ActionAfterSubmit.CLOSE;
    }

    @Override
    public boolean isShowMessages() {
        return true;
    }

    @Override
    public String getSubmitStartedMessage() {
        return Utils.getLocalString("paymentProcessingMessage", "Payment processing...");
    }

    @Override
    public List<FormAction> getActions() {
        // A new list on every call, holding exactly one action, "submitPayment".
        List<FormAction> actions = new ArrayList<>();
        actions.add(0, new FormAction("submitPayment"));
        return actions;
    }

    @Override
    public Control getControl(Config config) {
        // Must be assigned before generateControls runs, because generateControl reads this.config
        // for the screen width, the text size and the control map.
        this.config = config;
        // Controls are generated only once; a later call with another Config replaces the stored
        // config but keeps the controls built from the first one.
        if (controls == null) {
            controls = generateControls(config);
        }
        return this;
    }

    private List<Control> generateControls(Config config) {
        List<Control> formControls = new ArrayList<>();
        // Vertical positions trace as 50 (card label), 73 (card input), 108 (billing label,
        // +23+12), 131 (street), then +35 each: 166, 201, 236, 271, and 306 for the country.
        double offset = 50;
        formControls.add(generateControl(PaymentControlType.LABEL, offset, "-card-information", "cardInfoLabel", "Card information"));
        formControls.add(generateControl(PaymentControlType.CARDINPUT, offset += 23, "-card-information", "cardInfoLabel", "Card information"));
        formControls.add(generateControl(PaymentControlType.LABEL, offset += 23 + 12, "-billing-address", "billAddressLabel", "Billing Address"));
        formControls.add(generateControl(PaymentControlType.TEXTINPUT, offset += 23, "-street-address", "streetAddressLabel", "Street Address"));
        formControls.add(generateControl(PaymentControlType.TEXTINPUT, offset += 35, "-address-line-two", "addressLine2Label", "Address line 2"));
        formControls.add(generateControl(PaymentControlType.TEXTINPUT, offset += 35, "-city", "cityLabel", "City"));
        formControls.add(generateControl(PaymentControlType.TEXTINPUT, offset += 35, "-state", "stateLabel", "State"));
        formControls.add(generateControl(PaymentControlType.TEXTINPUT, offset += 35, "-postal-zip", "postalZipLabel", "Postal/ZIP"));
        // Uses offset + 35 without assignment because this is the last control and the running
        // offset is no longer needed.
        formControls.add(generateControl(PaymentControlType.TEXTINPUT, offset + 35, "-country", "countryLabel", "Country"));
        return formControls;
    }

    private Control generateControl(PaymentControlType type, double offset, String controlIdPostfix, String controlTitle, String defaultControlTitle) {
        int left = 50;
        // Leaves a 50-unit margin on both sides, so a screen width of 1080 gives a width of 980
        // starting at 50.
        int width = config.getScreenWidth() - (left * 2);
        // For a form id "pay", the card label becomes "pay-card-information-label" and the card
        // input "pay-card-information-cardinput", so the two stay distinct even though they share
        // a postfix.
        String controlId = getControlId() + controlIdPostfix;
        switch (type) {
            case LABEL:
                controlId += "-label";
                break;
            case TEXTINPUT:
                controlId += "-textinput";
                break;
            case CARDINPUT:
                controlId += "-cardinput";
                break;
        }
        // Reuses a control already registered under this id; whatever is stored under the id must
        // be a SnappiiButton or the cast throws.
        SnappiiButton control = (SnappiiButton) config.getControlById(controlId);
        if (control == null) {
            control = new SnappiiButton();
            control.setControlId(controlId);
            // The base button carries the frame; the Label, TextInput or CardInput built from it
            // below replaces it as the returned control.
            control.setFrame(new SnappiiFrame(offset, left, width, -2));
            switch (type) {
                case LABEL:
                    Label label = new Label(control);
                    label.setText(Utils.getLocalString(controlTitle, defaultControlTitle));
                    label.setTextAlignment("left");
                    // Font size is the config's initial text size scaled by its horizontal scale
                    // factor.
                    label.setFontSize(config.getInitTextSize() * config.getScaleX());
                    label.setColor(SnappiiApplication.getAppTheme().getForegroundColor());
                    control = label;
                    break;
                case TEXTINPUT:
                    TextInput textInput = new TextInput(control);
                    textInput.setDataType(DataType.TEXT);
                    textInput.setPlaceHolder(Utils.getLocalString(controlTitle, defaultControlTitle));
                    control = textInput;
                    break;
                case CARDINPUT:
                    CardInput cardInput = new CardInput(control);
                    cardInput.setRequired(true);
                    control = cardInput;
                    break;
            }
            // Only newly created controls are registered, so a later lookup with the same id
            // returns this instance rather than building another.
            config.addControlToControlMap(control);
        }
        return control;
    }
}
