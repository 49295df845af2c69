package com.solrafen.snappii.values;

/**
 * The rows chosen in a table selection control.
 */
public class STableSelectionValue extends STableValueBase {

    @Override
    public STableSelectionValue clone(String newControlId) {
        STableSelectionValue newValue = new STableSelectionValue();
        copyTo(newValue);
        newValue.setControlId(newControlId);
        return newValue;
    }
}
