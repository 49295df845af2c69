package com.solrafen.snappii.ui.view.styled;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.values.SValue;

public abstract class ImageIconInputView<T extends SValue> extends FrameLayout implements View.OnClickListener {
    protected SButtonClickListener sButtonClickListener;
    public ImageIconInputView(Context a0) { super(a0); }
    public void onClick(View a0) {}
    public void setSButtonClickListener(SButtonClickListener listener) { sButtonClickListener = listener; }
    protected abstract void onClickInternal(View a0);
    protected ImageView.ScaleType scaleType() { return null; }
    public void setValue(T a0) {}
    public void setIconResourceId(int a0) {}
    public void showImage(String a0) {}
    public void hideImage() {}
    public void refreshIcon() {}
    public void setRequired(boolean a0) {}
    public SViewListener getSViewListener() { return null; }
    public void notifyUserInputListener() {}
    public SnappiiFrame getFrame() { return null; }
    public void setFrame(SnappiiFrame a0) {}
    public boolean isVisible() { return false; }
    public String getControlId() { return null; }
    public void setControlId(String a0) {}
    public void setSViewListener(SViewListener a0) {}
    public void setVisible(boolean a0) {}
}
