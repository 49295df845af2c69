/*
 * Holds a location value and shows a map image or icon for it, as an input that an external picker
 * fills. setValue takes one of three paths: a non-empty value keeps its own image path, or builds
 * a map image URL from its coordinates when the path is blank; a value flagged as default takes
 * the device's current location; anything else clears the view. onActivityResult turns a picker
 * result for this control into a new value and passes it to setValue. After every setValue the
 * SViewListener is told, and user-driven changes also call notifyUserInputListener.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.LocationInput;
import com.solrafen.snappii.ui.view.styled.ImageIconInputView;
import com.solrafen.snappii.utils.LocationUtils;
import com.solrafen.snappii.values.SLocationValue;

import org.apache.commons.lang3.StringUtils;

public class SLocationInputView extends ImageIconInputView<SLocationValue> implements SCanBeChanged, SCanBeCleared, SView<SLocationValue>, WaitActivityResult {
	public static final String TAG = SLocationInputView.class.getSimpleName();

	/**
	 * Starts empty and is never set to null by setValue, so the view always has a value object to
	 * enable, clone or test.
	 */
	private SLocationValue location = SLocationValue.createEmpty();
	private boolean hasDefault;
	/**
	 * Stays -1 until a picker result supplies a map type.
	 */
	private int mapType = -1;

	public SLocationInputView(Context context) {
		super(context);
		setDefaultIcon();
	}

	private void setDefaultIcon() {
		setIconResourceId(R.drawable.ic_location_black_72dp);
	}

	@Override
	public SLocationValue getValue() {
		return location != null ? location.clone(getControlId()) : null;
	}

	@Override
	public void setValue(SLocationValue value) {
		if (value != null && !value.isEmpty()) {
			this.location = value.clone(getControlId());
			String path = this.location.getPath();
			if (StringUtils.isBlank(path)) {
				// A value with coordinates but no image gets a map image URL built from them. That
				// URL is written into both the stored value and the caller's value, so
				// super.setValue below receives it too.
				path = LocationUtils.getMapImageUrl(this.location.getLatitude(), this.location.getLongitude(), getControlId());
				this.location.setPath(path);
				value.setPath(path);
			}
			if (StringUtils.isNotBlank(path)) {
				showImage(path);
			} else {
				setDefaultIcon();
			}
		} else if (value != null && value.isDefault() != null && value.isDefault()) {
			// Uses the application's current location, which must not be null here.
			Location location = SnappiiApplication.getInstance().getLocation();
			SLocationValue val = new SLocationValue();
			val.setLatitude(location.getLatitude());
			val.setLongitude(location.getLongitude());
			val.setPath(LocationUtils.getMapImageUrl(location.getLatitude(), location.getLongitude(), getControlId()));
			this.location = val.clone(getControlId());
			showImage(this.location.getPath());
		} else {
			this.location = SLocationValue.createEmpty();
			hideImage();
		}
		// The original argument is passed on, not the stored value; in the default-location case
		// that argument carries no coordinates.
		super.setValue(value);

		// A listener must have been set before the first setValue, since it is used here without a
		// null check.
		if (getSViewListener().wantReceive()) {
			getSViewListener().onValueChanged(this);
		}
	}

    public static SLocationInputView createView(Context context, LocationInput snappiiButton) {
		SLocationInputView v = new SLocationInputView(context);
		v.setControlId(snappiiButton.getControlId());
		v.setFrame(snappiiButton.getFrame());
		v.setRequired(snappiiButton.isRequired());
		v.setHasDefault(snappiiButton.isDefaultValue());
		return v;
    }

	@Override
	protected void onClickInternal(View v) {
		if (sButtonClickListener != null) {
			sButtonClickListener.onSButtonClick(this);
		}
	}

	public boolean isEmpty() {
		SLocationValue val = getValue();
		return val == null || val.isEmpty();
	}

	@Override
	public void clear() {
		setValue(SLocationValue.createEmpty());
	}


	@Override
	public boolean onActivityResult(SBundle sbundle) {
		// Results for other controls are ignored, so several location inputs can share one
		// activity. The method returns false in every case.
		if (getControlId().equals(sbundle.getControlId())) {
			Log.d(TAG, sbundle.toString());
			if (sbundle.getResultCode().intValue() == Activity.RESULT_OK) {
				final Bundle extras = sbundle.getData().getExtras();
				// Bundle.getDouble returns 0.0 for a missing key, so a result without coordinates
				// yields a location at 0,0.
				double lng = extras.getDouble("longitude");
				double lat = extras.getDouble("latitude");
				String address = extras.getString("address");
				String file = extras.getString("file");
				mapType = extras.getInt("mapType", -1);
				SLocationValue loc = new SLocationValue(lat, lng, "");
				loc.setDescription(address);
				loc.setPath(file);
				setValue(loc);

				// Called after setValue so that user-input listeners see the new value.
				notifyUserInputListener();
			}
		}
		return false;
	}

	public void setHasDefault(boolean hasDefault) {
		this.hasDefault = hasDefault;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The state of the stored value is changed only when the view's enabled state actually
		// changes.
		if (isEnabled() != enabled) {
			super.setEnabled(enabled);
			if (location != null) {
				location.setEnabled(enabled);
			}
		}
	}

	public int getMapType() {
		return mapType;
	}

	/**
	 * Unlike clear alone, this also tells the user-input listeners, as the user caused the change.
	 */
	public void onClearInput() {
        clear();
        notifyUserInputListener();
    }
}
