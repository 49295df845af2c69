/*
 * The members that layout and form code read from any control: id, frame, kind, view type, theme,
 * font and form pages.
 */
package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.ButtonTheme;
import java.util.List;

public interface Control {
    String getControlId();
    SnappiiFrame getFrame();
    ControlType getControlType();
    int getControlViewType();
    ButtonTheme getTheme();
    String getCustomFontName();
    /**
     * Each inner list is one page of controls.
     */
    List<List<Control>> getPages();
}
