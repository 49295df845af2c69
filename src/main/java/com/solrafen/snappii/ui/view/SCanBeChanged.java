package com.solrafen.snappii.ui.view;

/**
 * Marks an input whose value the user changes through the view itself (a scanner, a picker).
 */
public interface SCanBeChanged {
}
