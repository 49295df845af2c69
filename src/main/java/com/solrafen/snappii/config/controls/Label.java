package com.solrafen.snappii.config.controls;


public class Label extends SnappiiButton {
    public Label(SnappiiButton a0) {}
    public void setText(String a0) {}
    public void setTextAlignment(String a0) {}
    public void setFontSize(double a0) {}
    public void setColor(int a0) {}
}
