package com.solrafen.snappii.ui.view;

import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.values.SValue;

public interface SView<T extends SValue> {
    SnappiiFrame getFrame();
    void setFrame(SnappiiFrame a0);
    boolean isVisible();
    T getValue();
    void setValue(T a0);
    String getControlId();
    void setControlId(String a0);
    void setSViewListener(SViewListener a0);
    void setVisible(boolean a0);
}
