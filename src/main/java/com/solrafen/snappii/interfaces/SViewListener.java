package com.solrafen.snappii.interfaces;

import com.solrafen.snappii.ui.view.SView;

/**
 * Told when the value of a view changes, if it wants to be.
 */
public interface SViewListener {
    /**
     * A listener that wants nothing.
     */
    SViewListener DUMMY = new SViewListener() {
        @Override
        public boolean wantReceive() {
            return false;
        }

        @Override
        public void onValueChanged(SView<?> view) {
        }
    };

    boolean wantReceive();

    void onValueChanged(SView<?> view);
}
