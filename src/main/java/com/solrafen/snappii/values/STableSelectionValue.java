package com.solrafen.snappii.values;


public class STableSelectionValue extends STableValueBase {
}
