/*
 * Lets the user capture a QR code or barcode. A tap opens a confirmation dialog for the current
 * code, or goes straight to the scanner when no code with an image path is stored. startScanner
 * only hands the click to sButtonClickListener, and the scan result comes back through
 * onActivityResult, where EncodeCodeHelper turns the returned data into an SCodeValue
 * asynchronously. A readable result is shown in the same dialog and stored only when the user
 * presses OK, while an unreadable one offers a retry. setValue keeps a copy tagged with this
 * control id, notifies the SViewListener, shows or hides the code image and then passes the copy
 * to the parent view.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.asynctask.EncodeCodeHelper;
import com.solrafen.snappii.common.DrawableManager;
import com.solrafen.snappii.config.controls.CodeInput;
import com.solrafen.snappii.interfaces.AsyncHandler;
import com.solrafen.snappii.ui.view.styled.ImageIconInputView;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SCodeValue;

import org.apache.commons.lang3.StringUtils;

public class SCodeInputView extends ImageIconInputView<SCodeValue> implements SCanBeChanged, SCanBeCleared, SView<SCodeValue>, WaitActivityResult {
    public static final String TAG = SCodeInputView.class.getSimpleName();
    private SCodeValue value;

    public SCodeInputView(Context context) {
        super(context);
    }

    @Override
    public SCodeValue getValue() {
        // Returns null until a value has been set, and otherwise a copy, so the stored value
        // cannot be changed from outside.
        return value != null ? value.clone(getControlId()) : null;
    }

    @Override
    public void setValue(SCodeValue value) {
        // The argument must not be null, because it is cloned before any check.
        this.value = value.clone(getControlId());
        if (getSViewListener().wantReceive()) {
            getSViewListener().onValueChanged(this);
        }
        // The image is shown only for a non-empty value with a non-blank path. An empty value,
        // such as the one clear sets, hides it.
        if (this.value != null && !this.value.isEmpty() && !StringUtils.isBlank(this.value.getPath())) {
            showImage(this.value.getPath());
        } else {
            hideImage();
        }
        super.setValue(this.value);
    }

    public static SCodeInputView createView(Context context, CodeInput snappiiButton) {
        SCodeInputView sCodeInputView = new SCodeInputView(context);
        sCodeInputView.setControlId(snappiiButton.getControlId());
        sCodeInputView.setFrame(snappiiButton.getFrame());
        sCodeInputView.setRequired(snappiiButton.isRequired());
        // The config only chooses between the QR and barcode icons; everything else about the view
        // is the same for both kinds.
        if (snappiiButton.isQRCode()) {
            sCodeInputView.setIconResourceId(R.drawable.ic_qrcode_scan_black_72dp);
        } else {
            sCodeInputView.setIconResourceId(R.drawable.ic_barcode_scan_black_72dp);
        }
        return sCodeInputView;
    }

    @Override
    protected void onClickInternal(View v) {
        Utils.hideKeyboard(getContext(), v);
        showScanDialog(getValue(), (Activity) getContext());
    }

    @Override
    public boolean onActivityResult(SBundle sBundle) {
        boolean ret = false;
        // A bundle is claimed only when its control id matches this view. True is returned for a
        // match even when the result code is not OK, so the host can stop offering the result to
        // other views.
        if (getControlId().equals(sBundle.getControlId())) {
            Log.d(TAG, sBundle.toString());
            if (sBundle.getResultCode() == Activity.RESULT_OK) {

                // A null result or an error means the code could not be read, so the user is offered
                // a retry. Otherwise the result is shown for confirmation.
                AsyncHandler<SCodeValue> asyncHandler = new AsyncHandler<SCodeValue>() {
                    @Override
                    public void onSuccess(SCodeValue sCodeValue) {
                        if (sCodeValue != null) {
                            showScanDialog(sCodeValue, (Activity) getContext());
                        } else {
                            showRetryDialog();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        Log.e(TAG, exception.getMessage(), exception);
                        showRetryDialog();
                    }
                };

                // Decoding starts from the current value and frame. The user input listener is
                // notified right after this call, before the decoded value is known or confirmed.
                EncodeCodeHelper.encodeFrom(getContext(), getValue(), sBundle.getData(), getFrame(), asyncHandler);
                notifyUserInputListener();
            }
            ret = true;
        }

        return ret;
    }

    private void showRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog is not cancelable, so the user must choose Retry, which goes back to the
        // scanner, or Cancel, which leaves the stored value unchanged.
        builder.setMessage("Code scanned incorrectly. Please, try again").setCancelable(false).setPositiveButton(Utils.getLocalString("retryButton", "Retry"), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                startScanner();
            }
        }).setNegativeButton(Utils.getLocalString("cancelButton", "Cancel"), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    public void showScanDialog(final SCodeValue sCodeValue, final Activity activity) {
        // With nothing to confirm, the dialog is skipped and the scanner starts right away.
        if (sCodeValue == null || sCodeValue.isEmpty() || StringUtils.isBlank(sCodeValue.getPath())) {
            startScanner();
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.scan_code);
        dialog.setTitle("Scan Result");
        ImageView imageView = (ImageView) dialog.findViewById(com.google.zxing.client.android.R.id.image_view);
        final DisplayImageOptions options = DrawableManager.getDisplayOptions(false);
        ImageLoader.getInstance().displayImage(sCodeValue.getPath(), imageView, options);
        TextView textView = (TextView) dialog.findViewById(R.id.contents_text_view);
        textView.setText(sCodeValue.getTextValue());
        dialog.setCancelable(true);
        // rescan
        final View scan = dialog.findViewById(R.id.scan);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before the scanner starts and the dialog closes.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                startScanner();
                dialog.cancel();
            }
        });

        final View clear = dialog.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                clear();
                dialog.cancel();
            }
        });

        // ok - submit
        final View ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only this button stores the scanned value. Closing the dialog any other way
                // leaves the previous value in place.
                setValue(sCodeValue);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public void clear() {
        this.setValue(SCodeValue.createEmpty());
    }

    private void startScanner() {
        // Scanning is started by whatever listens for button clicks on this view. With no listener
        // set, nothing happens.
        if (sButtonClickListener != null) {
            sButtonClickListener.onSButtonClick(this);
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Acts only when the state really changes. It also marks the stored value itself, not a
        // copy, as enabled or disabled.
        if (isEnabled() != isEnabled) {
            super.setEnabled(isEnabled);
            if (value != null) {
                value.setEnabled(isEnabled);
            }
        }
    }
}
