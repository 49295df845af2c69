package com.solrafen.snappii.database;

import com.solrafen.snappii.config.controls.DataType;
import com.solrafen.snappii.values.SValue;

import java.math.BigDecimal;

public class DataSourceUtils {

    /**
     * The row's value of the field as an SValue under the field id, or null when the row has no
     * value for it.
     */
    public static SValue getValueFromDSByFieldId(DatasourceItem item, String fieldId) {
        String text = item.getValue(fieldId);
        if (text == null) {
            return null;
        }
        SValue value = new SValue(fieldId);
        value.setTextValue(text);
        return value;
    }

    /**
     * A value of the database as the text of its type: a number without trailing zeros ("7.5",
     * "3"), a flag as "true" or "false"; dates, times and text as they are stored. NULL gives "".
     */
    public static String formatValue(String value, DataType type) {
        if (value == null) {
            return "";
        }
        switch (type) {
            case NUMBER:
                try {
                    return new BigDecimal(value).stripTrailingZeros().toPlainString();
                } catch (NumberFormatException e) {
                    return value;
                }
            case BOOLEAN:
                return String.valueOf(!"0".equals(value) && !"false".equalsIgnoreCase(value) && !value.isEmpty());
            default:
                return value;
        }
    }
}
