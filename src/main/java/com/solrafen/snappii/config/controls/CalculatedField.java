package com.solrafen.snappii.config.controls;

import android.graphics.Color;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.database.query.DataSourceSelectResult;
import com.solrafen.snappii.values.SValue;

/**
 * A read-only field that shows a computed value. Its JSON keys: "alignment" ("left", "center" or
 * "right"), "showFrame", "placeHolder" and "fontColor" ("#AARRGGBB"); font, frame and visibility
 * come from the base part.
 */
public class CalculatedField extends FormInput implements HasFieldId, HasPaymentField {
    private Alignment alignment = Alignment.LEFT;
    private boolean showFrame = true;
    private String placeHolder = "";
    private Integer fontColor;
    private FieldId fieldId = FieldId.EMPTY;
    private DataType typeCalculatedField = DataType.TEXT;

    public CalculatedField(SnappiiButton button, JsonObject json, Config config) {
        super(button);
        if (json.has("alignment")) {
            alignment = Alignment.valueOf(json.get("alignment").getAsString().toUpperCase());
        }
        if (json.has("showFrame")) {
            showFrame = json.get("showFrame").getAsBoolean();
        }
        if (json.has("placeHolder")) {
            placeHolder = json.get("placeHolder").getAsString();
        }
        if (json.has("fontColor")) {
            fontColor = Color.parseColor(json.get("fontColor").getAsString());
        }
    }

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    @Override
    public FieldId getFieldId() {
        return fieldId;
    }

    public void setTypeCalculatedField(DataType type) {
        this.typeCalculatedField = type;
    }

    public DataType getFieldType() {
        return typeCalculatedField;
    }

    @Override
    public String getPaymentFieldType() {
        return PaymentField.NONE;
    }

    /**
     * This field's value from the answer of its aggregate query, as the text of its type.
     */
    public SValue toValue(DataSourceSelectResult result) {
        SValue value = new SValue(getControlId());
        value.setTextValue(DataSourceUtils.formatValue(result.getAggregateValue(), getFieldType()));
        return value;
    }

    public CalculatedField.Alignment getAlignment() {
        return alignment;
    }

    public boolean isShowFrame() {
        return showFrame;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    /**
     * The text colour, or null for the view's own.
     */
    public Integer getFontColor() {
        return fontColor;
    }

    public static enum Alignment {
        LEFT, CENTER, RIGHT;
    }
}
