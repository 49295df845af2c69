package com.solrafen.snappii.utils;

/**
 * The aggregate of a calculated field's formula, for example "SUM(price)" or "COUNT()": the
 * function and the field it is taken over (empty for none).
 */
public class AggregateFunction {
    private final DataSourceEnums.AggregateFunctionType functionType;
    private final String affectedField;

    private AggregateFunction(DataSourceEnums.AggregateFunctionType functionType, String affectedField) {
        this.functionType = functionType;
        this.affectedField = affectedField;
    }

    /**
     * Reads "NAME(field)" (any case, the field may be empty or "*"). A formula without brackets or
     * with an unknown name is CUSTOM.
     */
    public static AggregateFunction fromString(String formula) {
        String text = formula.trim();
        int open = text.indexOf('(');
        if (open < 0 || !text.endsWith(")")) {
            return new AggregateFunction(DataSourceEnums.AggregateFunctionType.CUSTOM, "");
        }
        String field = text.substring(open + 1, text.length() - 1).trim();
        if ("*".equals(field)) {
            field = "";
        }
        String name = text.substring(0, open).trim().toUpperCase();
        for (DataSourceEnums.AggregateFunctionType type : DataSourceEnums.AggregateFunctionType.values()) {
            if (type != DataSourceEnums.AggregateFunctionType.NONE
                    && type != DataSourceEnums.AggregateFunctionType.CUSTOM && type.name().equals(name)) {
                return new AggregateFunction(type, field);
            }
        }
        return new AggregateFunction(DataSourceEnums.AggregateFunctionType.CUSTOM, field);
    }

    public static AggregateFunction none() {
        return new AggregateFunction(DataSourceEnums.AggregateFunctionType.NONE, "");
    }

    public String getAffectedField() {
        return affectedField;
    }

    public DataSourceEnums.AggregateFunctionType getFunctionType() {
        return functionType;
    }
}
