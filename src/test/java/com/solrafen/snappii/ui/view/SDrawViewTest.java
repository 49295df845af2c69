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

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.ui.activities.FormActivity;
import com.solrafen.snappii.values.SFormValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SDrawViewTest {

    @Test
    public void strokesColourWidthAndClearMakeTheSharedPng() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormActivity.class)
                .putExtra(FormActivity.EXTRA_FORM_VALUE, new SFormValue("drawing"));
        FormActivity activity = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        SignView sign = (SignView) decor.findViewById(R.id.sign_view);

        stroke(sign, 20, 40, 200);
        decor.findViewById(R.id.clear_button).performClick();
        Bitmap pad = Bitmap.createBitmap(sign.getWidth(), sign.getHeight(), Bitmap.Config.ARGB_8888);
        sign.draw(new Canvas(pad));
        assertEquals(Color.WHITE, pad.getPixel(100, 40));

        decor.findViewById(R.id.color_button).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<View> swatches = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(swatches, "#FFFF0000", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        swatches.get(0).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SeekBar sizeBar = (SeekBar) decor.findViewById(R.id.size_bar);
        sizeBar.setProgress(30);
        shadowOf(sizeBar).getOnSeekBarChangeListener().onStopTrackingTouch(sizeBar);
        assertEquals("30px", ((TextView) decor.findViewById(R.id.size_text)).getText().toString());
        stroke(sign, 20, 120, 200);

        shadowOf(activity).clickMenuItem(0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] png = Files.readAllBytes(new File(stream.getPath()).toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(sign.getWidth(), shared.getWidth());
        assertEquals(Color.RED, shared.getPixel(100, 120));
        assertEquals(Color.RED, shared.getPixel(100, 134));
        assertNotEquals(Color.RED, shared.getPixel(100, 140));
        assertNotEquals(Color.BLACK, shared.getPixel(100, 40));
    }

    private static void stroke(View view, float fromX, float y, float toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
