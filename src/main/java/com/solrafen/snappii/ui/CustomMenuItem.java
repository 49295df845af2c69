package com.solrafen.snappii.ui;

import android.graphics.drawable.Drawable;

public class CustomMenuItem {
    public CustomMenuItem() {}
    public Runnable action;
    public Drawable icon;
}
