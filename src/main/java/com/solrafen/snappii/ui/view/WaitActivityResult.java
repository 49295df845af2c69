package com.solrafen.snappii.ui.view;

/**
 * A view that started another program for a result. The launcher activity hands every result to
 * these views; each one acts only on a bundle carrying its own control id.
 */
public interface WaitActivityResult {
    boolean onActivityResult(SBundle result);
}
