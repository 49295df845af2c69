package com.solrafen.snappii.interfaces;

import com.solrafen.snappii.ui.view.SView;

public interface SViewListener {
    public static final SViewListener DUMMY = null;
    boolean wantReceive();
    void onValueChanged(SView<?> a0);
}
