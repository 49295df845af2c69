package com.solrafen.snappii.ui;

import android.graphics.drawable.Drawable;

/**
 * An item that a view adds to the app menu: its icon and what it does.
 */
public class CustomMenuItem {
    public Runnable action;
    public Drawable icon;
}
