package com.solrafen.snappii.ui.view;


public interface SCanBeCleared {
    void clear();
}
