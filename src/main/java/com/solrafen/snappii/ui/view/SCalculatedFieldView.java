/*
 * Shows a read-only text field whose content changes only through setValue, styled from the
 * CalculatedField config entry found by control id. createView sets the control id before it calls
 * init, and that order matters because init fetches its config through getControlId. setValue
 * stores a copy tagged with this control id, shows the copy's text and notifies the listener when
 * the listener wants updates. getValue and clear also work on such copies, so clear marks a copy
 * empty and passes it back through setValue.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.CalculatedField;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.utils.StylingUtils;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

public class SCalculatedFieldView extends SEditTextView implements SCanBeCleared, SView<SValue> {
    private static final String TAG = SCalculatedFieldView.class.getName();

    /**
     * Starts as SViewListener.DUMMY, so setValue can call wantReceive without a null check before
     * a real listener is set.
     */
    protected SViewListener sViewListener = SViewListener.DUMMY;

    private SValue value;
    private SValue defaultValue;

    public SCalculatedFieldView(Context context) {
        super(context);
    }

    public static SView createView(Context context, CalculatedField snappiiCalculatedField) {
        SCalculatedFieldView view = new SCalculatedFieldView(context);
        view.setControlId(snappiiCalculatedField.getControlId());
        view.init();
        return view;
    }

    protected void init() {
        CalculatedField snappiiCalculatedField = (CalculatedField) SnappiiApplication.getConfig().getControlById(getControlId());
        int gravity;
        // Any alignment other than CENTER or RIGHT falls back to LEFT. Vertical centering is then
        // OR-ed in for every case, so CENTER gives CENTER_HORIZONTAL | CENTER_VERTICAL.
        switch (snappiiCalculatedField.getAlignment()) {
            case CENTER:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case RIGHT:
                gravity = Gravity.RIGHT;
                break;
            default:
                gravity = Gravity.LEFT;
                break;
        }
        gravity |= Gravity.CENTER_VERTICAL;
        setGravity(gravity);
        if (!snappiiCalculatedField.isShowFrame()) {
            setShowBackground(false);
            setBackgroundColor(Color.TRANSPARENT);
        }

        if (StringUtils.isNotBlank(snappiiCalculatedField.getPlaceHolder())) {
            setHint(snappiiCalculatedField.getPlaceHolder());
        }

        float textSize = (float) snappiiCalculatedField.getFontSize();
        // A font size of zero or below means none is configured, so the app-wide initial size
        // scaled by the horizontal factor is used instead. With initTextSize 14 and scaleX 1.5 the
        // text is 21 px, and the size is set in pixels because it is already scaled.
        if (textSize <= 0) {
            Config config = SnappiiApplication.getConfig();
            textSize = (float) (config.getInitTextSize() * config.getScaleX());
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setInputType(InputType.TYPE_CLASS_TEXT);
        // The field cannot take focus, be long-pressed or show a cursor, so the user cannot type
        // into it.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setLongClickable(false);
        setCursorVisible(false);

        if (snappiiCalculatedField.getFontColor() != null) {
            setTextColor(snappiiCalculatedField.getFontColor());
        }

        setTypeface(StylingUtils.getTypeFaceOneOf(snappiiCalculatedField.getCustomFontName()),
                StylingUtils.getStyleByName(snappiiCalculatedField.getCustomFontStyle()));
        if (!snappiiCalculatedField.isVisible()) {
            this.setVisibility(View.INVISIBLE);
        }
        this.setFrame(snappiiCalculatedField.getFrame());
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

    public SValue getValue() {
        // Returns a copy tagged with this control id, so callers cannot change the stored value. A
        // value must have been set before this is called.
        return value.clone(getControlId());
    }

    public void setValue(SValue v) {
        value = v.clone(getControlId());

        setText(value.getTextValue());
        if (sViewListener.wantReceive()) {
            sViewListener.onValueChanged(this);
        }
    }

    public SValue getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(SValue defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public void clear() {
        // Takes a copy from getValue, marks it empty and passes it back through setValue. The
        // displayed text and the listener then follow the same path as any other change.
        SValue sValue = getValue();
        sValue.setEmpty(true);
        setValue(sValue);
    }

    public void setSViewListener(SViewListener sViewListener) {
        this.sViewListener = sViewListener;
    }

    public void setVisible(boolean visible) {
        ViewUtils.setVisible(this, visible);
    }
}
