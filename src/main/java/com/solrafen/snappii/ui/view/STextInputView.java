/*
 * Builds a single-line text field for a form input. The hint is a TextInput's placeholder, or else
 * the input's text. A login input whose login field is "password" gets masked password input, and
 * visibility follows the input. After every edit, the attached listener is told of the change if
 * it wants updates, so it can read the whole text through getValue. Values travel as an SValue
 * keyed by the control id, so setControlId runs before any value is read.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solrafen.snappii.config.controls.LoginSignUpInput;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.config.controls.TextInput;
import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SValue;

/**
 * A one-line text input for a TextInput control or a login form's input; a "password" login field
 * hides what is typed.
 */
public class STextInputView extends EditText implements SView<SValue>, SCanBeCleared {
    private SnappiiFrame frame;
    private String controlId;
    /**
     * Starts as the DUMMY listener, so the text watcher can call it straight away without a null
     * check, even before setSViewListener runs.
     */
    private SViewListener sViewListener = SViewListener.DUMMY;

    public STextInputView(Context context) {
        super(context);
    }

    public static STextInputView createView(Context context, FormInput input) {
        final STextInputView view = new STextInputView(context);
        view.setControlId(input.getControlId());
        view.setFrame(input.getFrame());
        view.setSingleLine(true);
        if (input instanceof TextInput) {
            view.setHint(((TextInput) input).getPlaceHolder());
        } else {
            view.setHint(input.getText());
        }
        // Only the exact lower-case "password" masks the input. Calling equals on the literal
        // means a null login field simply does not match.
        if (input instanceof LoginSignUpInput && "password".equals(((LoginSignUpInput) input).getLoginField())) {
            view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        view.setVisible(input.isVisible());
        // The watcher is added after the hint and input type are set, so building the view fires
        // no change. A later setValue or clear goes through setText and does fire it.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is only told that something changed; it reads the full current text
                // through getValue, not the changed range.
                if (view.sViewListener.wantReceive()) {
                    view.sViewListener.onValueChanged(view);
                }
            }
        });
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
        return ViewUtils.isVisible(this);
    }

    @Override
    public SValue getValue() {
        // A new SValue on each call, carrying only the text; an empty field gives an empty string.
        SValue value = new SValue(controlId);
        value.setTextValue(getText().toString());
        return value;
    }

    @Override
    public void setValue(SValue value) {
        setText(value.getTextValue());
    }

    @Override
    public String getControlId() {
        return controlId;
    }

    @Override
    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    @Override
    public void setSViewListener(SViewListener listener) {
        this.sViewListener = listener;
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(this, visible);
    }

    @Override
    public void clear() {
        // Uses setText, so the watcher fires and the listener sees the emptied value just as it
        // would after typing.
        setText("");
    }
}
