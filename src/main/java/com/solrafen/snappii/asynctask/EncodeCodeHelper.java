package com.solrafen.snappii.asynctask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.CodeInput;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.AsyncHandler;
import com.solrafen.snappii.values.SCodeValue;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/**
 * Turns a scanner's answer into an SCodeValue: the scanned text and a PNG of it, as a QR code or a
 * Code 128 barcode. The image is made off the main thread and the handler is answered on it.
 */
public class EncodeCodeHelper {
    /** Extra of the scanner's answer: the scanned text. */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    /** Smallest image side in pixels, so a code from a small frame stays readable. */
    private static final int MIN_SIZE = 256;

    /**
     * The code is of the kind that the control of current (the input's value) says. Answers
     * onSuccess(null) when the scanner gave no text, and onError when the text cannot be encoded or
     * the file cannot be written.
     */
    public static void encodeFrom(final Context context, SCodeValue current, Intent data, final SnappiiFrame frame, final AsyncHandler<SCodeValue> handler) {
        final String text = data != null ? data.getStringExtra(SCAN_RESULT) : null;
        final boolean qrCode = ((CodeInput) SnappiiApplication.getConfig().getControlById(current.getControlId())).isQRCode();
        new AsyncTask<Void, Void, SCodeValue>() {
            private Exception error;

            @Override
            protected SCodeValue doInBackground(Void... params) {
                if (StringUtils.isEmpty(text)) {
                    return null;
                }
                try {
                    File file = writePng(encode(text, qrCode, frame), new File(context.getCacheDir(), "code-" + UUID.randomUUID() + ".png"));
                    SCodeValue value = new SCodeValue();
                    value.setTextValue(text);
                    value.setPath("file://" + file.getAbsolutePath());
                    value.setEmpty(false);
                    return value;
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(SCodeValue value) {
                if (error != null) {
                    handler.onError(error);
                } else {
                    handler.onSuccess(value);
                }
            }
        }.execute();
    }

    private static BitMatrix encode(String text, boolean qrCode, SnappiiFrame frame) throws WriterException {
        int width = Math.max(MIN_SIZE, frame != null ? (int) frame.getWidth() : 0);
        int height = Math.max(MIN_SIZE / 4, frame != null ? (int) frame.getHeight() : 0);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 1);
        if (qrCode) {
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, width, hints);
        }
        return new Code128Writer().encode(text, BarcodeFormat.CODE_128, width, height, hints);
    }

    private static File writePng(BitMatrix matrix, File file) throws IOException {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
