package com.solrafen.snappii.utils;


public class DataSourceEnums {

    /**
     * NONE selects rows; CUSTOM is a formula that names no aggregate SQL knows.
     */
    public static enum AggregateFunctionType {
        NONE, COUNT, SUM, AVG, MIN, MAX, CUSTOM;
    }
}
