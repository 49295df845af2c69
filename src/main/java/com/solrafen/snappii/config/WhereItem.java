package com.solrafen.snappii.config;

import com.solrafen.snappii.database.DataField;

/**
 * One condition of a query: field, condition and value, and the operator ("AND" or "OR") that
 * joins it to the item before it. A bracket item has no field; the operator of the item right
 * after a left bracket is not used.
 */
public class WhereItem {
    private final DataField field;
    private final AdvancedSearchCondition condition;
    private final String value;
    private final String operator;

    public WhereItem(DataField field, AdvancedSearchCondition condition, String value, String operator) {
        this.field = field;
        this.condition = condition;
        this.value = value;
        this.operator = operator;
    }

    public DataField getField() {
        return field;
    }

    public AdvancedSearchCondition getCondition() {
        return condition;
    }

    public String getValue() {
        return value;
    }

    public boolean isOr() {
        return "OR".equalsIgnoreCase(operator);
    }
}
