package com.solrafen.snappii.utils;


public class DataSourceEnums {

    public static enum AggregateFunctionType {
        COUNT, CUSTOM;
    }
}
