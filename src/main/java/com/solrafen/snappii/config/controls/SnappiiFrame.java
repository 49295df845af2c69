package com.solrafen.snappii.config.controls;


public class SnappiiFrame {
    public SnappiiFrame(double a0, double a1, double a2, double a3) {}
    public double getWidth() { return 0; }
    public double getHeight() { return 0; }
}
