/*
 * Shows a configured image control: setValue stores the value under this view's control id and
 * picks FIT_CENTER or FIT_XY from the control's config. It loads either the value's path or, when
 * the value is empty, the control's configured image URL through the shared ImageLoader, and
 * applies the bitmap when loading completes. A blank path shows a transparent color instead. clear
 * marks the current value empty and runs it back through setValue, so the configured fallback
 * image is shown.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Image;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SImageViewListener;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SImageValue;

import org.apache.commons.lang3.StringUtils;

public class SImageView extends ImageView implements SCanBeCleared, SView<SImageValue> {
	private static final String TAG = SImageView.class.getSimpleName();
	
	protected String controlId;
	private SImageValue value;
	private SImageValue defaultValue;
	private SnappiiFrame frame;
	/**
	 * Told through onImageLoaded each time a bitmap has been applied; may be null.
	 */
	private SImageViewListener listener;
	
	public SImageView(Context context) {
        super(context);
    }

	@Override
	public SImageValue getValue() {
		return value;
	}

	@Override
	public void setValue(SImageValue value) {

		// value must not be null, since clone is called on it. The control must also be found by
		// controlId and be an Image, or the cast and the calls after it fail.
		this.value = value.clone(getControlId());
		Image control = (Image)SnappiiApplication.getConfig().getControlById(controlId);
		if (control.isKeepOriginalRatio()) {
			this.setScaleType(ScaleType.FIT_CENTER);
		} else {
			this.setScaleType(ScaleType.FIT_XY);
		}

		String imagePath;
		if (!this.value.isEmpty()) {
			imagePath = this.value.getPath();
		} else {
			// An empty value falls back to the image configured for the control, so a cleared view
			// still shows that image when one is set.
			imagePath = control.getImageUrl();
		}
		if(StringUtils.isNotBlank(imagePath)){
			// The loader is given a NonViewAware target rather than this view, so it never draws
			// here itself; the bitmap is applied by hand in onLoadingComplete. The target size is
			// the configured frame size, cast to int, so fractional sizes are truncated.
			ImageAware imageAware = new NonViewAware(new ImageSize((int)control.getFrame().getWidth(), (int)control.getFrame().getHeight()), ViewScaleType.CROP);
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(imagePath, imageAware, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (failReason != null && failReason.getCause() != null) {
						Log.e(TAG, failReason.getCause().getMessage(), failReason.getCause());
					} else {
						Log.e(TAG, "load image failed: " + imageUri);
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// This runs in the loader's callback, so the view shows the bitmap only once
					// loading has finished.
					SImageView.this.setImageBitmap(loadedImage);
					if (listener != null) {
						listener.onImageLoaded();
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					Log.e(TAG, "Loading of image " + imageUri + " cancelled " + getControlId());
				}
			});
		}else{
			// Also replaces any bitmap left from an earlier value.
			this.setImageResource(android.R.color.transparent);
		}
	}

    public SImageValue getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(SImageValue value) {
        this.defaultValue = value;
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

	/**
	 * Copies only the id and frame from the config; setValue later looks the control up again by
	 * that id.
	 */
	public static SImageView createView(Context context, Image imageButton) {
		SImageView v = new SImageView(context);
		v.setControlId(imageButton.getControlId());
		v.setFrame(imageButton.getFrame());
		return v;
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
	public void clear() {
		// Needs setValue to have been called first, or v is null. The stored value is marked empty
		// and then passed through setValue again, which brings in the fallback image.
		SImageValue v = getValue();
		v.setEmpty(true);
		setValue(v);
	}

	@Override
	public void setSViewListener(SViewListener listener) {
	}
	
	@Override
	public void setVisible(boolean isVisible) {
		ViewUtils.setVisible(this, isVisible);
	}

	public SImageViewListener getImageViewListener() {
		return listener;
	}

	public void setImageViewListener(SImageViewListener listener) {
		this.listener = listener;
	}

}
