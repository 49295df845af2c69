package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * Places its children at absolute positions and grows to hold them all (AbsoluteLayout measures to
 * the children's extents).
 */
public class ExpandableAbsoluteLayout extends AbsoluteLayout {

    public ExpandableAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
