/*
 * Lets code ask a control for its FieldId; CalculatedField implements it.
 */
package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FieldId;

public interface HasFieldId {
    FieldId getFieldId();
}
