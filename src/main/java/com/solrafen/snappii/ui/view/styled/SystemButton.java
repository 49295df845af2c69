package com.solrafen.snappii.ui.view.styled;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.solrafen.snappii.utils.StylingUtils;

/**
 * A button of the app's own screens (toolbars, search), drawn in the app's typeface.
 */
public class SystemButton extends Button {

    public SystemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(StylingUtils.getAppTypeFace());
    }
}
