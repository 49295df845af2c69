package com.solrafen.snappii.config.controls;


public class Image extends SnappiiButton {
    public boolean isKeepOriginalRatio() { return false; }
    public String getImageUrl() { return null; }
}
