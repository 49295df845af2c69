/*
 * Drives the form's code, document, location and image controls through a FormActivity built by
 * start, which keeps it in the activity field. find walks the view tree for the SView with a
 * control id, answer takes the next intent started for a result, checks its action and returns
 * RESULT_OK with the given extras, and waitFor polls while idling the main looper, because
 * dialogs, file copies and image loads finish after the click returns. decode reads back the PNG a
 * value's path points at and runs a barcode reader on it, and png writes blank PNG files to use as
 * pictures. NATIVE graphics mode gives real pixels, so bitmaps encode and decode for real.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.interfaces.SImageViewListener;
import com.solrafen.snappii.ui.activities.FormActivity;
import com.solrafen.snappii.ui.view.form.FormView;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SImageValue;
import com.solrafen.snappii.values.SPdfFormValue;
import com.solrafen.snappii.values.SValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static com.solrafen.snappii.TestViews.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The code, document, location and image inputs of the "inputs" form; each test plays the outside
 * program by answering the intent the form started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageIconInputsTest {
    /**
     * Set by start and read by find, answer and the Clear lookups, so each test must call start
     * before anything else.
     */
    private Activity activity;

    @Test
    public void scannedTextBecomesAQrImageThatOkKeeps() throws Exception {
        // start returns this so find can chain, and find's generic result is cast to the declared
        // type.
        SCodeInputView input = start(new SFormValue("inputs")).find("inputs-qr");
        input.performClick();
        // The scanned text arrives in the SCAN_RESULT extra; the confirm dialog may only appear
        // once the looper runs, hence the waitFor.
        answer(FormView.ACTION_SCAN, new Intent().putExtra("SCAN_RESULT", "TRIP-0042"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("TRIP-0042", ((TextView) dialog.findViewById(R.id.contents_text_view)).getText().toString());

        // Only OK stores the text and writes the code image, whose path decode then reads back.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("TRIP-0042", input.getValue().getTextValue());
        Result code = decode(input.getValue().getPath());
        assertEquals(BarcodeFormat.QR_CODE, code.getBarcodeFormat());
        assertEquals("TRIP-0042", code.getText());

        // After Clear, the value object is still there but reports empty.
        findByText(activity.getWindow().getDecorView(), "Clear").performClick();
        assertTrue(input.getValue().isEmpty());
    }

    @Test
    public void aBarcodeControlMakesABarcodeWhateverTheScannerRead() throws Exception {
        SCodeInputView input = start(new SFormValue("inputs")).find("inputs-barcode");
        input.performClick();
        // The scanner reports QR_CODE, yet the decoded image below is CODE_128: the code type
        // follows the control, not the SCAN_RESULT_FORMAT extra.
        answer(FormView.ACTION_SCAN, new Intent().putExtra("SCAN_RESULT", "4006381333931").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        Result code = decode(input.getValue().getPath());
        assertEquals(BarcodeFormat.CODE_128, code.getBarcodeFormat());
        assertEquals("4006381333931", code.getText());
    }

    @Test
    public void aScanWithoutTextOffersRetry() {
        start(new SFormValue("inputs")).find("inputs-qr").performClick();
        // An answer with no SCAN_RESULT gives an alert with the retry text, shown in the platform
        // message view, instead of the confirm dialog.
        answer(FormView.ACTION_SCAN, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Code scanned incorrectly. Please, try again",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPickedPdfIsCopiedFromItsContentUri() throws Exception {
        final SDocumentInputView input = start(new SFormValue("inputs")).find("inputs-pdf");
        input.performClick();
        Uri picked = Uri.parse("content://com.example.documents/document/run-sheet.pdf");
        // The shadow content resolver serves these bytes for the content URI, so the control can
        // open a stream as it would from a real provider.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("%PDF-1.4 run".getBytes()));
        Intent started = answer(Intent.ACTION_GET_CONTENT, new Intent().setData(picked));
        // answer returns the intent the control started, so the test can check the picker was
        // limited to PDF.
        assertEquals("application/pdf", started.getType());
        // The copy finishes after the click, so the value stays null until then.
        waitFor(() -> input.getValue() != null);

        File file = new File(input.getValue().getPath());
        // The copied file keeps the URI's last path segment as its name.
        assertEquals("run-sheet.pdf", file.getName());
        assertEquals("%PDF-1.4 run", new String(Files.readAllBytes(file.toPath())));
        assertFalse(input.getValue().isEmpty());

        findByText(activity.getWindow().getDecorView(), "Clear").performClick();
        assertTrue(input.getValue().isEmpty());
        // Clear keeps the PDF value type and only marks it empty.
        assertTrue(input.getValue() instanceof SPdfFormValue);
    }

    @Test
    public void aPdfInputRefusesAnotherFormat() throws Exception {
        SDocumentInputView input = start(new SFormValue("inputs")).find("inputs-pdf");
        input.performClick();
        // A real temp file whose .txt name the PDF control rejects with a toast, leaving the value
        // null.
        File text = File.createTempFile("notes", ".txt");
        answer(Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(text)));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong document format", ShadowToast.getTextOfLatestToast());
        assertNull(input.getValue());
    }

    @Test
    public void aPickedLocationBecomesTheValueAndClearEmptiesIt() throws Exception {
        SLocationInputView input = start(new SFormValue("inputs")).find("inputs-location");
        input.performClick();
        String map = png(40, 30);
        // The picker's answer carries coordinates, description and a map image path in the
        // latitude, longitude, address and file extras.
        answer(FormView.ACTION_PICK_LOCATION, new Intent().putExtra("latitude", 40.7128).putExtra("longitude", -74.006)
                .putExtra("address", "1 Centre St, New York").putExtra("file", map));
        assertEquals(40.7128, input.getValue().getLatitude(), 1e-9);
        assertEquals(-74.006, input.getValue().getLongitude(), 1e-9);
        assertEquals("1 Centre St, New York", input.getValue().getDescription());
        // The map path is kept exactly as the picker gave it.
        assertEquals(map, input.getValue().getPath());

        findByText(activity.getWindow().getDecorView(), "Clear").performClick();
        assertTrue(input.isEmpty());
    }

    @Test
    public void aDefaultLocationInputStartsAtTheDevicesLocation() {
        // The default value's path is a map URL, so network downloads are denied to keep the image
        // loader off the network.
        ImageLoader.getInstance().denyNetworkDownloads(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7128);
        here.setLongitude(-74.006);
        // Setting the last known GPS fix before start is what makes the control non-empty without
        // a click.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        SLocationInputView input = start(new SFormValue("inputs")).find("inputs-location");
        assertFalse(input.isEmpty());
        assertEquals(40.7128, input.getValue().getLatitude(), 1e-9);
        // Coordinates appear with six decimals, so -74.006 becomes -74.006000, alongside zoom 15
        // and a 300x150 size.
        assertTrue(input.getValue().getPath(), input.getValue().getPath().contains("center=40.712800,-74.006000&zoom=15&size=300x150"));
    }

    @Test
    public void anImageShowsTheControlUrlUntilItsValueHasOne() throws Exception {
        final SImageView image = start(new SFormValue("inputs")).find("inputs-image");
        // Before any value, the control shows the image from its configured URL; a width of 48
        // marks that this image has loaded.
        waitFor(() -> width(image) == 48);

        // A one-element array lets the anonymous listener count loads.
        final int[] loaded = {0};
        image.setImageViewListener(new SImageViewListener() {
            @Override
            public void onImageLoaded() {
                loaded[0]++;
            }
        });
        SImageValue value = new SImageValue();
        value.setPath("file://" + png(20, 10));
        value.setEmpty(false);
        image.setValue(value);
        waitFor(() -> loaded[0] == 1);
        assertEquals(20, width(image));
    }

    private static int width(SImageView image) {
        // Gives 0 when there is no drawable or it is not a bitmap, so waitFor keeps polling.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
    }

    private ImageIconInputsTest start(SFormValue form) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormActivity.class).putExtra(FormActivity.EXTRA_FORM_VALUE, form);
        activity = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        return this;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(String controlId) {
        // The cast is unchecked, so asking for the wrong type fails with a ClassCastException at
        // the caller.
        return (V) find(activity.getWindow().getDecorView(), controlId);
    }

    /**
     * Depth-first, pre-order search that returns the first SView with that control id, or null if
     * there is none.
     */
    private static View find(View view, String controlId) {
        if (view instanceof SView && controlId.equals(((SView<SValue>) view).getControlId())) {
            return view;
        }
        // The instanceof check in the loop condition makes a leaf view end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), controlId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Answers the program the form started, which must have been started with this action. */
    private Intent answer(String action, Intent result) {
        // Takes the next pending start-for-result; the action check catches a control that started
        // something else.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // receiveResult delivers the answer to the activity's onActivityResult with the request
        // code of that start.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        return started.intent;
    }

    private static void waitFor(Callable<Boolean> condition) {
        try {
            // At most 500 rounds of 10 ms plus a looper idle, about five seconds, stopping as soon
            // as the condition holds.
            for (int i = 0; i < 500 && !condition.call(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Checked once more so a timeout fails with this message.
            assertTrue("waited in vain", condition.call());
        } catch (Exception e) {
            // Exceptions from the condition or the sleep become assertion failures; the timeout's
            // AssertionError is an Error, so it is not caught here.
            throw new AssertionError(e);
        }
    }

    private static Result decode(String uri) throws Exception {
        // The value's path is a URI string, and its path part names the PNG file.
        byte[] png = Files.readAllBytes(new File(Uri.parse(uri).getPath()).toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white, and MultiFormatReader tries the
        // formats it knows, throwing NotFoundException if none is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
    }

    private static String png(int width, int height) throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap of the given size; PNG is lossless, so the quality of 100 has no
            // effect.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
