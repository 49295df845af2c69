package com.solrafen.snappii.ui.view.styled;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SystemButton extends Button {
    public SystemButton(Context a0) { super(a0); }
    public SystemButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
