package com.solrafen.snappii.interfaces;


public interface SImageViewListener {
    void onImageLoaded();
}
