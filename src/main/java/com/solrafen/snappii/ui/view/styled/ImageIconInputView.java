/*
 * Wraps one full-size ImageView in a clickable frame that shows either a drawable icon or an image
 * loaded in the background. The imageShown flag decides which one. showImage sets it and starts a
 * load, hideImage clears it, cancels any pending load and restores the icon, and refreshIcon
 * repaints only while no image is shown. Clicks reach the subclass only while the view is enabled.
 * The control id, frame and required flag are only stored and returned here, as are the listeners,
 * except the user-input listener, which notifyUserInputListener calls when one is set.
 */
package com.solrafen.snappii.ui.view.styled;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrafen.snappii.common.DrawableManager;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.ui.listeners.UserInputListener;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SValue;

/**
 * Input shown as one picture: its icon while it is empty, else the image of its value (loaded
 * through universal-image-loader). A click goes to onClickInternal while the view is enabled.
 */
public abstract class ImageIconInputView<T extends SValue> extends FrameLayout implements View.OnClickListener {
    /**
     * Protected so subclasses can reach it; the base class only stores it.
     */
    protected SButtonClickListener sButtonClickListener;

    private final ImageView imageView;
    private int iconResourceId;
    private boolean imageShown = false;
    private String controlId;
    private SnappiiFrame frame;
    private boolean required;
    /**
     * Starts as SViewListener.DUMMY, so the getter returns non-null unless a caller sets null.
     */
    private SViewListener sViewListener = SViewListener.DUMMY;
    private UserInputListener userInputListener;

    public ImageIconInputView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // scaleType() runs inside the constructor, before subclass fields are initialised, so
        // overrides must not read their own fields.
        imageView.setScaleType(scaleType());
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isEnabled()) {
            onClickInternal(v);
        }
    }

    protected abstract void onClickInternal(View v);

    protected ImageView.ScaleType scaleType() {
        return ImageView.ScaleType.FIT_CENTER;
    }

    /**
     * Subclasses keep their value and update the picture before they call this; the base keeps
     * nothing of it.
     */
    public void setValue(T value) {
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
        // The icon is applied at once, but while an image is shown the new id is only remembered
        // until hideImage.
        refreshIcon();
    }

    /**
     * Shows the image at path (a URI, or a plain file path) in place of the icon.
     */
    public void showImage(String path) {
        imageShown = true;
        String uri = path.startsWith("/") ? "file://" + path : path;
        // The flag is true for any URI starting with "http", which includes "https".
        ImageLoader.getInstance().displayImage(uri, imageView, DrawableManager.getDisplayOptions(uri.startsWith("http")));
    }

    public void hideImage() {
        imageShown = false;
        // Cancelling keeps a load still in flight from replacing the icon once it is restored.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        refreshIcon();
    }

    /**
     * Shows the icon unless an image is shown.
     */
    public void refreshIcon() {
        if (!imageShown) {
            imageView.setImageResource(iconResourceId);
        }
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public SViewListener getSViewListener() {
        return sViewListener;
    }

    public void setSViewListener(SViewListener sViewListener) {
        this.sViewListener = sViewListener;
    }

    public void setSButtonClickListener(SButtonClickListener sButtonClickListener) {
        this.sButtonClickListener = sButtonClickListener;
    }

    public void setUserInputListener(UserInputListener userInputListener) {
        this.userInputListener = userInputListener;
    }

    public void notifyUserInputListener() {
        // With no listener set, the notification is skipped.
        if (userInputListener != null) {
            userInputListener.onUserInput();
        }
    }

    public SnappiiFrame getFrame() {
        return frame;
    }

    public void setFrame(SnappiiFrame frame) {
        this.frame = frame;
    }

    public boolean isVisible() {
        return ViewUtils.isVisible(this);
    }

    public void setVisible(boolean visible) {
        ViewUtils.setVisible(this, visible);
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }
}
