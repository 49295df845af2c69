package com.solrafen.snappii.interfaces;

/**
 * Told when an image view has shown its loaded picture.
 */
public interface SImageViewListener {
    void onImageLoaded();
}
