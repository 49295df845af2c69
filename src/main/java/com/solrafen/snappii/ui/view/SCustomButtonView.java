package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.widget.Button;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.ButtonTheme;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.utils.StylingUtils;

/**
 * A control's button. A text button shows its control's text in the theme's colours and the
 * control's font; an image button keeps the default look.
 */
public class SCustomButtonView extends Button {

    private final ButtonType buttonType;
    private final ButtonTheme buttonTheme;
    private final String customFontName;
    private SnappiiFrame frame;
    private String controlId;

    public SCustomButtonView(Context context, ButtonType buttonType) {
        this(context, buttonType, null, null);
    }

    public SCustomButtonView(Context context, ButtonType buttonType, ButtonTheme buttonTheme, String customFontName) {
        super(context);
        this.buttonType = buttonType;
        this.buttonTheme = buttonTheme;
        this.customFontName = customFontName;
        init();
    }

    /**
     * Runs once from the constructor, before a subclass's own fields are initialized.
     */
    protected void init() {
        if (buttonTheme != null) {
            setBackgroundColor(buttonTheme.getBackgroundColor());
            setTextColor(buttonTheme.getForegroundColor());
        }
        setTypeface(StylingUtils.getTypeFaceOneOf(customFontName));
    }

    public void setFrame(SnappiiFrame frame) {
        this.frame = frame;
    }

    public String getControlId() {
        return controlId;
    }

    /**
     * A text button takes its control's text from the config.
     */
    public void setControlId(String controlId) {
        this.controlId = controlId;
        Control control = SnappiiApplication.getConfig().getControlById(controlId);
        if (buttonType == ButtonType.TEXT_BUTTON && control instanceof SnappiiButton) {
            setText(((SnappiiButton) control).getText());
        }
    }

    public enum ButtonType {
        TEXT_BUTTON, IMAGE_BUTTON
    }
}
