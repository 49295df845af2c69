package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Scanned code input. JSON: "qrCode": 1 for a QR code, else a barcode.
 */
public class CodeInput extends FormInput {
    private static final String QR_CODE = "qrCode";

    private boolean qrCode = false;

    public CodeInput(Control base, JsonObject json) {
        super(base);
        if (json.has(QR_CODE)) {
            this.qrCode = json.get(QR_CODE).getAsInt() == 1;
        }
    }

    public boolean isQRCode() {
        return qrCode;
    }
}
