/*
 * Payment form control that reads two settings from JSON: whether to pay through the shopping cart
 * and whether to submit the parent form. When the cart is not used, it also reads which controls
 * supply the item id, total amount and description. The getters expose these through the
 * PaymentForm interface.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

public class PaymentControl extends UniversalFormControl implements PaymentForm {

    /**
     * JSON keys read by parseFromJson.
     */
    private final String USE_SHOPPING_CART = "useShoppingCart";
    private final String SUBMIT_PARENT_FORM = "submitParentForm";
    private final String ITEM_ID_CONTROL = "itemIdCtrlId";
    private final String TOTAL_AMOUNT_CONTROL = "totalAmountCtrlId";
    private final String ITEM_DESC_CONTROL = "descriptionControlId";

    private boolean useShoppingCart = false;
    private boolean submitParentForm = false;
    private String itemIdControl = "";
    private String totalAmountControl = "";
    private String descriptionControl = "";

    public PaymentControl(SnappiiButton snappiiButton, JsonObject jsonObject) {
        super(snappiiButton);
        this.parseFromJson(jsonObject);
    }

    private void parseFromJson(JsonObject jsonObject) {
        if (jsonObject.has(USE_SHOPPING_CART)) {
            // Flags are true only for the integer 1; absent keys leave them false.
            this.useShoppingCart = jsonObject.get(USE_SHOPPING_CART).getAsInt() == 1;
        }
        if (jsonObject.has(SUBMIT_PARENT_FORM)) {
            this.submitParentForm = jsonObject.get(SUBMIT_PARENT_FORM).getAsInt() == 1;
        }
        // useShoppingCart is parsed first because it decides this branch; with the cart on, as in
        // {useShoppingCart:1, itemIdCtrlId:"c5"}, all three control ids stay empty.
        if (!this.useShoppingCart) {
            if (jsonObject.has(ITEM_ID_CONTROL)) {
                this.itemIdControl = jsonObject.get(ITEM_ID_CONTROL).getAsString();
            }
            if (jsonObject.has(TOTAL_AMOUNT_CONTROL)) {
                this.totalAmountControl = jsonObject.get(TOTAL_AMOUNT_CONTROL).getAsString();
            }
            if (jsonObject.has(ITEM_DESC_CONTROL)) {
                this.descriptionControl = jsonObject.get(ITEM_DESC_CONTROL).getAsString();
            }
        }
    }

    @Override
    public boolean isUseShoppingCart() {
        return useShoppingCart;
    }

    @Override
    public String getItemIdControl() {
        return itemIdControl;
    }

    @Override
    public String getTotalAmountControl() {
        return totalAmountControl;
    }

    @Override
    public String getDescriptionControl() {
        return descriptionControl;
    }

    public boolean isSubmitParentForm() {
        return submitParentForm;
    }
}
