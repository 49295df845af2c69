package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProportionalScaleLayout extends FrameLayout {
    public ProportionalScaleLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int srcWidth;
        public int srcHeight;
        public LayoutParams(int a0, int a1) { super(a0, a1); }
    }
}
