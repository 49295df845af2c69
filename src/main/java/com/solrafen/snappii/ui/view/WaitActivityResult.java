package com.solrafen.snappii.ui.view;

/**
 * A view that started another program for a result and takes it back.
 */
public interface WaitActivityResult {
    /**
     * @return true when the result was this view's
     */
    boolean onActivityResult(SBundle bundle);
}
