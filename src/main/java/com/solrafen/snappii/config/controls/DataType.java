/*
 * Value types of inputs; CalculatedField and TextInput default to TEXT.
 */
package com.solrafen.snappii.config.controls;


public enum DataType {
    TEXT, NUMBER, DATE, TIME, DATETIME, BOOLEAN, DATASOURCE;
}
