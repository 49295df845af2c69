package com.solrafen.snappii.config.controls;

/**
 * Where a control sits on its form, in the config's design units (the design screen width). A
 * height of -2 means "as high as its content".
 */
public class SnappiiFrame {
    private final double top;
    private final double left;
    private final double width;
    private final double height;

    public SnappiiFrame(double top, double left, double width, double height) {
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
    }

    public double getTop() {
        return top;
    }

    public double getLeft() {
        return left;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
