package com.solrafen.snappii.ui.view;

import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.values.SValue;

/**
 * The view of one control of a form: its frame, its value and its visibility.
 */
public interface SView<T extends SValue> {
    SnappiiFrame getFrame();

    void setFrame(SnappiiFrame frame);

    boolean isVisible();

    T getValue();

    void setValue(T value);

    String getControlId();

    void setControlId(String controlId);

    void setSViewListener(SViewListener listener);

    void setVisible(boolean visible);
}
