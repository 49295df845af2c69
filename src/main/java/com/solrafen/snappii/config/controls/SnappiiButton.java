package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.ButtonTheme;
import java.util.List;

public class SnappiiButton implements Control {
    public SnappiiButton() {}
    public SnappiiButton(SnappiiButton a0) {}
    public void setControlId(String a0) {}
    public void setFrame(SnappiiFrame a0) {}
    public String getControlId() { return null; }
    public SnappiiFrame getFrame() { return null; }
    public ControlType getControlType() { return null; }
    public int getControlViewType() { return 0; }
    public ButtonTheme getTheme() { return null; }
    public String getCustomFontName() { return null; }
    public List<List<Control>> getPages() { return null; }
}
