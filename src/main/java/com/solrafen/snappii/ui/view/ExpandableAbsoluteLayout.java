package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableAbsoluteLayout extends FrameLayout {
    public ExpandableAbsoluteLayout(Context a0) { super(a0); }
    public ExpandableAbsoluteLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
