/*
 * Builds a TextView from a Label control's config and serves it through the SView contract.
 * createView sets text, size, typeface, colour, alignment and visibility, falling back to app-wide
 * values where the label gives none. The frame and control id are only stored and returned.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.Label;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.utils.StylingUtils;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows the text of a Label control.
 */
public class SLabelView extends TextView implements SView<SValue> {
    private SnappiiFrame frame;
    private String controlId;

    public SLabelView(Context context) {
        super(context);
    }

    public static SLabelView createView(Context context, Label label) {
        SLabelView view = new SLabelView(context);
        view.setControlId(label.getControlId());
        view.setFrame(label.getFrame());
        view.setText(label.getText());
        double fontSize = label.getFontSize();
        // Zero or below means the label set no size. The fallback is the config's initial text
        // size times its horizontal scale, for example 14 × 1.5 = 21 px.
        if (fontSize <= 0) {
            Config config = SnappiiApplication.getConfig();
            fontSize = config.getInitTextSize() * config.getScaleX();
        }
        // The pixel unit keeps the size from being scaled again by screen density.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) fontSize);
        view.setTypeface(StylingUtils.getTypeFaceOneOf(label.getCustomFontName()),
                StylingUtils.getStyleByName(label.getCustomFontStyle()));
        // A null label colour falls back to the app theme's foreground.
        view.setTextColor(label.getColor() != null ? label.getColor() : SnappiiApplication.getAppTheme().getForegroundColor());
        // Any alignment other than center or right keeps the default gravity.
        if ("center".equals(label.getTextAlignment())) {
            view.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if ("right".equals(label.getTextAlignment())) {
            view.setGravity(Gravity.RIGHT);
        }
        view.setVisible(label.isVisible());
        return view;
    }

    @Override
    public SnappiiFrame getFrame() {
        return frame;
    }

    @Override
    public void setFrame(SnappiiFrame frame) {
        this.frame = frame;
    }

    @Override
    public boolean isVisible() {
        // Visibility is read and written through ViewUtils, so this getter and setVisible follow
        // the same rule.
        return ViewUtils.isVisible(this);
    }

    /**
     * A label has no value of its own.
     */
    @Override
    public SValue getValue() {
        return null;
    }

    /**
     * Shows the text of a value that a form hands it, such as an opened search result.
     */
    @Override
    public void setValue(SValue value) {
        // Null or empty text keeps the label's configured text. The value itself must not be null,
        // since it is dereferenced here.
        if (StringUtils.isNotEmpty(value.getTextValue())) {
            setText(value.getTextValue());
        }
    }

    @Override
    public String getControlId() {
        return controlId;
    }

    @Override
    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    /**
     * Labels take no input, so the listener is ignored.
     */
    @Override
    public void setSViewListener(SViewListener listener) {
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(this, visible);
    }
}
