/*
 * Opens the "drawing" form in FormActivity and draws on its SignView with synthetic touch strokes,
 * then checks rendered pixels. The first test checks that Clear erases the pad, that a colour
 * picked in the dialog and a size from the seek bar apply to later strokes, and that the share
 * menu item offers a content URI to a PNG of the pad. The second gives the drawing-pad control a
 * smaller frame in the app config before opening, which leaves the pad with no height, and checks
 * that Clear then keeps the activity open. NATIVE graphics mode gives real pixels to compare.
 */
package com.solrafen.snappii.ui.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.ui.activities.FormActivity;
import com.solrafen.snappii.values.SFormValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SDrawViewTest {

    @Test
    public void strokesColourWidthAndClearMakeTheSharedPng() throws Exception {
        FormActivity activity = openDrawing();
        View decor = activity.getWindow().getDecorView();
        SignView sign = (SignView) decor.findViewById(R.id.sign_view);

        // A horizontal line at y=40 from x=20 to 200, which Clear must erase.
        stroke(sign, 20, 40, 200);
        decor.findViewById(R.id.clear_button).performClick();
        Bitmap pad = Bitmap.createBitmap(sign.getWidth(), sign.getHeight(), Bitmap.Config.ARGB_8888);
        sign.draw(new Canvas(pad));
        // Pixel (100, 40) lies on the erased line, so white means the line is gone.
        assertEquals(Color.WHITE, pad.getPixel(100, 40));

        decor.findViewById(R.id.color_button).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<View> swatches = new ArrayList<>();
        // Swatches are found by content description, which holds the colour as #AARRGGBB text.
        picker.getWindow().getDecorView().findViewsWithText(swatches, "#FFFF0000", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        swatches.get(0).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the dialog's callbacks run before the next stroke.
        shadowOf(Looper.getMainLooper()).idle();

        SeekBar sizeBar = (SeekBar) decor.findViewById(R.id.size_bar);
        sizeBar.setProgress(30);
        // setProgress does not call onStopTrackingTouch, so the test calls it to apply the new
        // size.
        shadowOf(sizeBar).getOnSeekBarChangeListener().onStopTrackingTouch(sizeBar);
        assertEquals("30px", ((TextView) decor.findViewById(R.id.size_text)).getText().toString());
        // A red line at y=120, 30 px thick, whose edges the pixel checks below probe.
        stroke(sign, 20, 120, 200);

        // Menu item 0 shares the drawing, and the share intent comes wrapped in a chooser.
        shadowOf(activity).clickMenuItem(0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The read grant must be on the inner share intent so the receiving app can open the URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        byte[] png = ByteStreams.toByteArray(activity.getContentResolver().openInputStream(stream));
        Bitmap shared = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(sign.getWidth(), shared.getWidth());
        // Rows 120 and 134 fall inside the 30 px line, which reaches about 15 px each side of
        // y=120, while row 140 falls outside it; row 40 not being black shows the cleared first
        // stroke stays out of the shared image.
        assertEquals(Color.RED, shared.getPixel(100, 120));
        assertEquals(Color.RED, shared.getPixel(100, 134));
        assertNotEquals(Color.RED, shared.getPixel(100, 140));
        assertNotEquals(Color.BLACK, shared.getPixel(100, 40));
    }

    @Test
    public void clearOnAPadTooLowForItsToolsKeepsTheScreen() {
        ((SnappiiButton) SnappiiApplication.getConfig().getControlById("drawing-pad"))
                .setFrame(new SnappiiFrame(10, 10, 300, 40));
        // The smaller frame is set on the config before the activity is built, so the pad's layout
        // picks it up and the sign view gets zero height.
        FormActivity activity = openDrawing();
        View decor = activity.getWindow().getDecorView();
        assertEquals(0, decor.findViewById(R.id.sign_view).getHeight());

        decor.findViewById(R.id.clear_button).performClick();

        // Clear on a pad with no height must leave the activity running.
        assertFalse(activity.isFinishing());
    }

    private static FormActivity openDrawing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormActivity.class)
                .putExtra(FormActivity.EXTRA_FORM_VALUE, new SFormValue("drawing"));
        FormActivity activity = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        // Lets layout and posted work finish, so the pad has its size before any stroke.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sends down, move and up at one y, 10 ms apart; the last argument of MotionEvent.obtain is
     * the meta state.
     */
    private static void stroke(View view, float fromX, float y, float toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
