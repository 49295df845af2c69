package com.solrafen.snappii.values;

/**
 * The rows chosen in a table selection control.
 */
public class STableSelectionValue extends STableValueBase {
}
