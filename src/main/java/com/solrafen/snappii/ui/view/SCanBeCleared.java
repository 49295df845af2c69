package com.solrafen.snappii.ui.view;

/**
 * A view that the form's Clear button empties.
 */
public interface SCanBeCleared {
    void clear();
}
