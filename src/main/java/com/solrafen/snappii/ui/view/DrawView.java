/*
 * Provides a drawing panel around a SignView, with a color picker button, a clear button and a
 * brush-size slider, and can load a background image from a URL into the SignView. The constructor
 * inflates the layout, and init wires the controls and pushes the default stroke width, color and
 * transparency into the SignView. The fire methods copy the SignView's current color and width
 * back into fields, so the getters report what it uses. Image loading and touch-area enlargement
 * are posted to the views' queues, so they run after the current layout pass.
 */
package com.solrafen.snappii.ui.view;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class DrawView extends RelativeLayout implements View.OnClickListener,
	SeekBar.OnSeekBarChangeListener {

    private static final String TAG = DrawView.class.getName();

    private ImageView colorButton;
    private ImageView clearButton;
    private SeekBar sizeBar;
    private TextView sizeText;

    private SignView signView;

    /**
     * An empty or blank URL means no background image, and the loader skips the request.
     */
    private String imageUrl = "";

    /**
     * -1 means no source size was given, and the border view keeps its layout parameters.
     */
    private int srcWidth = -1;
    private int srcHeight = -1;

    private float strokeWidth = 10F;
    private int brushColor = Color.BLACK;
    private boolean isTransparentDrawing = false;

    public DrawView(Context context, int srcWidth, int srcHeight) {
	super(context);
	this.srcWidth = srcWidth;
	this.srcHeight = srcHeight;
	LayoutInflater.from(context).inflate(R.layout.draw_layout, this, true);
	init();
    }

    private void init() {
	final View blankLayout = findViewById(R.id.blank_layout);
	blankLayout.setBackgroundColor(SnappiiApplication.getAppTheme().getBackgroundColor());

	final View borderView = blankLayout.findViewById(R.id.draw_view_border);
	borderView.setBackgroundColor(SnappiiApplication.getAppTheme().getForegroundColor());

	signView = (SignView) findViewById(R.id.sign_view);
	sizeBar = (SeekBar) findViewById(R.id.size_bar);
	sizeText = (TextView) findViewById(R.id.size_text);
	colorButton = (ImageView) findViewById(R.id.color_button);
	clearButton = (ImageView) findViewById(R.id.clear_button);
	try {
	    colorButton.setOnClickListener(this);
	    clearButton.setOnClickListener(this);

	    sizeBar.setOnSeekBarChangeListener(this);
	    sizeBar.setMax(100);
	    // Starts at 10, matching the default stroke width of 10F.
	    sizeBar.setProgress((int) strokeWidth);

	    // Both sizes must be given. The cast needs the border's layout params to be
	    // ProportionalScaleLayout params; otherwise the exception is caught below and the
	    // remaining init steps are skipped.
	    if (srcWidth != -1 && srcHeight != -1) {
            ProportionalScaleLayout.LayoutParams layoutParams = (ProportionalScaleLayout.LayoutParams) borderView.getLayoutParams();
            layoutParams.srcWidth = srcWidth;
            layoutParams.srcHeight = srcHeight;
            borderView.setLayoutParams(layoutParams);
	    }

	    increaseSignViewTouchArea();

	    // At construction imageUrl is still empty, so the load below does nothing until
	    // setImageUrl supplies a URL.
	    signView.setBitmap(null);
	    loadImage();
	    setStrokeWidth(strokeWidth);
	    setBrushColor(brushColor);
	    setIsTransparentDrawing(isTransparentDrawing);
	} catch (Exception exc) {
	    // Any exception in init is only logged, leaving the controls partly set up.
	    Log.e(TAG, "On Draw Activity", exc);
	}
    }

    private class ImageLoading implements Runnable {
	@Override
	public void run() {
	    // A new dialog is created on each run, but it is only shown once the loader reports that
	    // loading started.
	    final ProgressDialog progressDialog = new ProgressDialog(getContext());

	    if (StringUtils.isNotBlank(imageUrl)) {
		ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
		    @Override
		    public void onLoadingStarted(String imageUri, View view) {
			super.onLoadingStarted(imageUri, view);
			progressDialog.show();
		    }

		    @Override
		    public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);
			progressDialog.dismiss();

			Toast.makeText(getContext(), "Image loading error", Toast.LENGTH_LONG)
				.show();

			if (failReason != null &&
				failReason.getCause() != null) {
			    Log.e(TAG, failReason.getCause().getMessage());
			} else {
			    Log.e(TAG, "Unknown error while loading image");
			}
		    }

		    @Override
		    public void onLoadingComplete(String imageUri, View view,
						  Bitmap loadedImage) {
			// Hands the bitmap to the sign view before closing the dialog.
			signView.setBitmap(loadedImage);
			progressDialog.dismiss();
		    }

		    @Override
		    public void onLoadingCancelled(String imageUri, View view) {
			super.onLoadingCancelled(imageUri, view);
			progressDialog.dismiss();
		    }
		});
	    }
	}
    }

    /**
     * One shared runnable: each post reads imageUrl when it runs, so it sees the latest value.
     */
    ImageLoading imageLoading = new ImageLoading();

    private void loadImage() {
	signView.post(imageLoading);
    }

    // Enlarges the touchable area of the sign view and its parent by 200px on each side
    private void increaseSignViewTouchArea() {
	final View signParent = (View) signView.getParent();
	// Posted so the hit rect is measured after layout. For example, a rect of (10,10,310,210)
	// grows to (-190,-190,510,410).
	signParent.post(new Runnable() {
	    @Override
	    public void run() {
		Rect rect = new Rect();
		signView.getHitRect(rect);
		rect.top -= 200;
		rect.left -= 200;
		rect.bottom += 200;
		rect.right += 200;
		signParent.setTouchDelegate(new SnappiiTouchDelegate(rect, signView));
	    }
	});

	final View borderParent = (View) signParent.getParent();
	// A second delegate on the grandparent forwards touches near the parent, which then forwards
	// them through its own delegate to the sign view.
	borderParent.post(new Runnable() {
	    @Override
	    public void run() {
		Rect rect = new Rect();
		signParent.getHitRect(rect);
		rect.top -= 200;
		rect.left -= 200;
		rect.bottom += 200;
		rect.right += 200;
		borderParent.setTouchDelegate(new SnappiiTouchDelegate(rect, signParent));
	    }
	});
    }

    private void clear() {
	// After clearing, fireColorChanged resyncs brushColor and the palette icon with the sign
	// view's current color.
	signView.clearAll();
	signView.clearCurrent();
	fireColorChanged();
    }

    private void showColorDialog() {
	int oldColor = signView.getColor();

	// The picker opens at the current color, and the alpha slider lets the user pick partly
	// transparent colors.
	final ColorPickerDialog dialog = new ColorPickerDialog(getContext(), oldColor);
	dialog.setAlphaSliderVisible(true);
	dialog.setTitle(Utils.getLocalString("pickColorTitle", "Pick a color"));
	dialog.setButton(DialogInterface.BUTTON_POSITIVE,
		Utils.getLocalString("okButton", "OK"), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialogInterface, int which) {
			signView.setColor(dialog.getColor());
			fireColorChanged();
		    }
		});
	// Cancel does nothing, so the brush color stays as it was.
	dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
		Utils.getLocalString("cancelButton", "Cancel"), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialogInterface, int which) {
		    }
		});
	dialog.show();
    }

    private void fireColorChanged() {
	int color = signView.getColor();
	brushColor = color;
	Drawable paletteIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_palette, null);
	Drawable paletteOutline = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_palette_outline, null);
	if (paletteIcon != null) {
	    // LightingColorFilter multiplies each channel by the color's RGB and ignores alpha, so a
	    // white icon pixel under 0xFFFF0000 turns red; alpha is applied separately below.
	    ColorFilter filter = new LightingColorFilter(color, 0xFF000000);
	    paletteIcon.setColorFilter(filter);
	    // For example, 0x80FF0000 gives an alpha of 128, making the icon about half transparent.
	    paletteIcon.setAlpha(Color.alpha(color));
	}

	// The outline is drawn below, with the tinted icon on top.
	LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{paletteOutline, paletteIcon});
	this.colorButton.setImageDrawable(layerDrawable);
    }

    private void fireBrushSizeChanged() {
	// The width is read back from the sign view rather than from the slider.
	strokeWidth = signView.getStrokeWidth();
    }

    public Bitmap getBitmap() {
	return signView.getBitmap();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.color_button:
                showColorDialog();
                break;
            case R.id.clear_button:
                clear();
                break;
	    default:
		break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
	    boolean fromUser) {
	// The label follows the slider while dragging, but the stroke width changes only when the
	// touch is released.
	sizeText.setText(String.valueOf(progress) + "px");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
	// The slider's 0..100 value is used directly as the stroke width, so 25 gives a 25px brush.
	int newStrokeWidth = seekBar.getProgress();
	signView.setStrokeWidth(newStrokeWidth);
	fireBrushSizeChanged();
    }

    public float getStrokeWidth() {
	return strokeWidth;
    }

    public int getBrushColor() {
	return brushColor;
    }

    public void setImageUrl(String url) {
	imageUrl = url;
	loadImage();
    }

    public void setStrokeWidth(float strokeWidth) {
	signView.setStrokeWidth(strokeWidth);
	fireBrushSizeChanged();
    }

    public void setBrushColor(int color) {
	signView.setColor(color);
	fireColorChanged();
    }

    public void setIsTransparentDrawing(boolean isTransparent) {
	// This is only forwarded to the sign view; the isTransparentDrawing field is not updated.
	signView.setTransparentBackground(isTransparent);
    }
}
