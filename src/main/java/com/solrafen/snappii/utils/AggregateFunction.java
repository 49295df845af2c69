package com.solrafen.snappii.utils;


public class AggregateFunction {
    public static AggregateFunction fromString(String a0) { return null; }
    public static AggregateFunction none() { return null; }
    public String getAffectedField() { return null; }
    public DataSourceEnums.AggregateFunctionType getFunctionType() { return null; }
}
