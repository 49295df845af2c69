package com.solrafen.snappii.ui.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class SnappiiTouchDelegate extends TouchDelegate {
    public SnappiiTouchDelegate(Rect a0, View a1) { super(a0, a1); }
}
