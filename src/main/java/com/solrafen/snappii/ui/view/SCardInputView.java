/*
 * Shows a credit-card field that the user cannot type into. Tapping it opens
 * CustomCardInputDialog, and the card chosen there is wrapped in a new SCreditCardValue and stored
 * through setValue. setValue keeps a copy tagged with this control id, puts the value's text in
 * the field and notifies the SViewListener when it wants updates. A TextWatcher attached in the
 * constructor reformats every text change into groups of four characters separated by spaces. Only
 * the dialog's Done and Clear buttons notify the UserInputListener, so direct calls to setValue or
 * clear do not count as user input.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.CardInput;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.ui.listeners.UserInputListener;
import com.solrafen.snappii.utils.StylingUtils;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SCreditCardValue;

public class SCardInputView extends SEditTextView implements View.OnClickListener, SCanBeCleared, SView<SCreditCardValue> {

    SCreditCardValue value;

    private SViewListener sViewListener = SViewListener.DUMMY;
    private UserInputListener userInputListener;

    private SCardInputView.CardNumberChangedWatcher cardNumberWatcher = new SCardInputView.CardNumberChangedWatcher();

    public SCardInputView(Context context) {
        super(context);
        // Attached in the constructor so that every setText, including the one in setValue, passes
        // through the grouping formatter.
        this.addTextChangedListener(cardNumberWatcher);
    }

    public static SCardInputView createView(Context context, CardInput control) {
        // The text size is the app-wide initial size scaled horizontally, in pixels. The CardInput
        // config supplies only the font face and style here.
        float initTextSize = (float) (SnappiiApplication.getConfig().getInitTextSize() * SnappiiApplication.getConfig().getScaleX());

        SCardInputView sInputCardView = new SCardInputView(context);
        sInputCardView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initTextSize);
        sInputCardView.setTypeface(StylingUtils.getTypeFaceOneOf(control.getCustomFontName()),
                StylingUtils.getStyleByName(control.getCustomFontStyle()));
        sInputCardView.setControlId(control.getControlId());
        sInputCardView.setRequired(control.isRequired());
        sInputCardView.setFrame(control.getFrame());
        sInputCardView.setOnClickListener(sInputCardView);
        sInputCardView.setSingleLine();
        // Non-focusable, so a tap does not bring up the keyboard and is handled by onClick, which
        // this view registers on itself just above.
        sInputCardView.setFocusable(false);
        return sInputCardView;
    }

    @Override
    public void onClick(View view) {
        SCreditCardValue.CreditCard card = getValue().getCreditCard();
        // The dialog is seeded with the current card and reports back through this listener. The
        // listener's Parcelable methods write no state.
        CustomCardInputDialog dialog = CustomCardInputDialog.getInstance(card,new CustomCardInputDialog.CardInputDialogListener() {
            @Override
            public void onDoneButtonClick(SCreditCardValue.CreditCard card) {
                // A fresh value under this view's control id replaces the old one rather than
                // editing it.
                SCreditCardValue sCardValue = new SCreditCardValue(SCardInputView.this.controlId);
                sCardValue.setCreditCard(card);
                setValue(sCardValue);
                if (userInputListener != null){
                    userInputListener.onUserInput();
                }
            }

            @Override
            public void onClearButtonClick() {
                clear();
                if (userInputListener != null){
                    userInputListener.onUserInput();
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {

            }
        });

        dialog.show(((Activity) getContext()).getFragmentManager(), "cardDialog");
    }

    @Override
    public void clear() {
        this.setValue(SCreditCardValue.createEmpty());
    }

    public SnappiiFrame getFrame() {
        return frame;
    }

    public void setFrame(SnappiiFrame frame) {
        this.frame = frame;
    }

    public SCreditCardValue getValue() {
        return value;
    }

    public void setValue(SCreditCardValue value) {
        // The stored value is a copy tagged with this control id, while the displayed text is read
        // from the argument.
        this.value = value.clone(getControlId());
        this.setText(value.getTextValue());
        if (sViewListener.wantReceive()) {
            sViewListener.onValueChanged(this);
        }
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    @Override
    public void setSViewListener(SViewListener sViewListener) {
        this.sViewListener = sViewListener;
    }

    @Override
    public boolean isVisible() {
        return ViewUtils.isVisible(this);
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(this, visible);
    }

    @Override
    public void setUserInputListener(UserInputListener userInputListener) {
        this.userInputListener = userInputListener;
    }

    public static class CardNumberChangedWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // keep only the group-separating spaces (every fifth position, not trailing)
            for (int i = 0; i < editable.length(); ) {
                // A space survives only at index 4, 9, 14… and only when it is not last. After a
                // delete, i stays put so the shifted character is checked next; "12 34 " becomes
                // "1234".
                if (editable.charAt(i) == ' ') {
                    if (((i + 1) % 5 == 0) && (i + 1 != editable.length())) {
                        i++;
                        continue;
                    }
                    editable.delete(i, i + 1);
                } else {
                    i++;
                }
            }

            // split digits into groups of four
            for (int i = 4; i < editable.length(); i += 5) {
                char c = editable.charAt(i);
                // Only a digit at a separator index gets a space in front of it. Inserting shifts
                // that digit one place right, and the step of five lands on the next separator
                // index. For "12345678" a space goes in at index 4, giving "1234 5678", and the
                // loop ends at index 9.
                if ("0123456789".indexOf(c) >= 0) {
                    editable.insert(i, " ");
                }
            }
        }
    }
}
