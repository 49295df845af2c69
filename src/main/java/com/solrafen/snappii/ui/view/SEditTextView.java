package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.ui.listeners.UserInputListener;

/**
 * A text field of a control. Its input listener hears of every change of the text.
 */
public class SEditTextView extends EditText {

    protected SnappiiFrame frame;
    protected String controlId;
    private boolean required;
    private UserInputListener userInputListener;

    public SEditTextView(Context context) {
        super(context);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (userInputListener != null) {
                    userInputListener.onUserInput();
                }
            }
        });
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Without a background the field shows as plain text.
     */
    public void setShowBackground(boolean showBackground) {
        if (!showBackground) {
            setBackground(null);
        }
    }

    public void setUserInputListener(UserInputListener userInputListener) {
        this.userInputListener = userInputListener;
    }
}
