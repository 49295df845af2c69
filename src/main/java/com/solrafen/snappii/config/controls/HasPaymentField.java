/*
 * Lets code ask which card field a control fills; CalculatedField always answers NONE.
 */
package com.solrafen.snappii.config.controls;


public interface HasPaymentField {
    String getPaymentFieldType();
}
