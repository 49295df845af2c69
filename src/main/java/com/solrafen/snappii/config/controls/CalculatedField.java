package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;

public class CalculatedField extends FormInput implements HasPaymentField {
    public com.solrafen.snappii.values.SValue toValue(com.solrafen.snappii.database.query.DataSourceSelectResult result) { return null; }
    public CalculatedField(SnappiiButton a0, JsonObject a1, Config a2) { super(a0); }
    public void setFieldId(FieldId a0) {}
    public void setTypeCalculatedField(DataType a0) {}
    public DataType getFieldType() { return null; }
    public String getPaymentFieldType() { return null; }
    public CalculatedField.Alignment getAlignment() { return null; }
    public boolean isShowFrame() { return false; }
    public String getPlaceHolder() { return null; }
    public double getFontSize() { return 0; }
    public Integer getFontColor() { return null; }
    public boolean isVisible() { return false; }

    public static enum Alignment {
        CENTER, RIGHT;
    }
}
