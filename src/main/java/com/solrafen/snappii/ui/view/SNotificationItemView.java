/*
 * Shows one notification in a scrolling view: its text with links, an optional image and an
 * optional button that opens a link. The constructor inflates the layout, keeps the text, image
 * and button views, and takes its frame from the fixed control id "notification-item", which
 * getControlId also returns. setValue fills those views from an SDealValue. The button's click
 * handler parses the notification URL when clicked, adding an "http" scheme if the URL has none,
 * and opens it with an ACTION_VIEW intent.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.utils.StylingUtils;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SDealValue;

import org.apache.commons.lang3.StringUtils;

public class SNotificationItemView extends ScrollView implements SView<SDealValue> {
    public static final String TAG = SNotificationItemView.class.getSimpleName();

    private SDealValue deal;
    private SnappiiFrame frame;
    private TextView txtText;
    private ImageView imgLogo;
    private Button btnUrl;

    public SNotificationItemView(Context context) {
        super(context);
        // The control with this id must exist in the config, or getFrame fails here.
        Control control = SnappiiApplication.getConfig().getControlById("notification-item");
        frame = control.getFrame();

        Typeface appTypeFace = StylingUtils.getAppTypeFace();
        // The context must be an Activity, because it is cast to one to get the inflater.
        final LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        // Passing true attaches the inflated layout to this view, so the findViewById calls below
        // can find its children.
        inflater.inflate(R.layout.notification_item_layout, this, true);

        txtText = (TextView) findViewById(R.id.txt_notification_text);

        txtText.setTextColor(SnappiiApplication.getAppTheme().getForegroundColor());
        txtText.setLinksClickable(true);
        txtText.setTypeface(appTypeFace);

        imgLogo = (ImageView) findViewById(R.id.img_notification_details);
        imgLogo.setAdjustViewBounds(true);

        btnUrl = (Button) findViewById(R.id.txt_notification_url);
        btnUrl.setTypeface(appTypeFace);
    }

    /**
     * Returns null for a blank URL or one that Uri.parse rejects; the click handler shows an error
     * toast in that case.
     */
    private Uri tryToParseUrl(String url) {
        Uri uri = null;
        if (StringUtils.isNotBlank(url)) {
            try {
                uri = Uri.parse(url);
                // A value like host/page has no scheme, so getScheme returns null.
                String scheme = uri.getScheme();
                if (scheme == null) {
                    // The link starts with its host, so "http://" goes before all of it.
                    uri = Uri.parse("http://" + url);
                }
            } catch (final Exception e) {
                Log.e(TAG, "Invalid URL: " + url);
            }
        } else {
            Log.w(TAG, "Blank URL!");
        }
        return uri;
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

    @Override
    public SDealValue getValue() {
        return deal;
    }

    @Override
    public void setValue(SDealValue value) {
        // value must not be null, since its fields are read right away.
        this.deal = value;

        txtText.setText(deal.getNotificationText());
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // text into clickable links.
        Linkify.addLinks(txtText, Linkify.ALL);

        String imageUrl = deal.getNotificationImage();
        if (StringUtils.isNotBlank(imageUrl)) {
            // EXACTLY_STRETCHED scales the decoded bitmap to the target size, even upward.
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .build();
            ImageLoader.getInstance().displayImage(imageUrl, imgLogo, displayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // scale the minimum height so the image keeps its aspect ratio at the view's width
                    double viewWidth = imgLogo.getWidth();
                    double imgWidth = loadedImage.getWidth();
                    double imgHeight = loadedImage.getHeight();
                    // For example, with a view 300 wide and an image 600 by 400, the minimum
                    // height becomes 300 / 600 * 400 = 200.
                    int newHeight = (int) Math.round((viewWidth / imgWidth) * imgHeight);
                    imgLogo.setMinimumHeight(newHeight);
                }
            });
        } else {
            // With no image URL the image view is removed from the layout and takes no space.
            imgLogo.setVisibility(GONE);
        }

        if (StringUtils.isNotBlank(deal.getNotificationURL())) {
            String text = Utils.getLocalString("offersLinkText") + " " + deal.getNotificationURL();
            // Text longer than 40 characters is cut to its first 37 plus "...", so the label is at
            // most 40 characters long.
            if (text.length() > 40) {
                text = text.substring(0, 37) + "...";
            }
            btnUrl.setText(text);
            btnUrl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the deal when the button is clicked, not when setValue
                    // runs.
                    Uri uri = tryToParseUrl(deal.getNotificationURL());
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                        getContext().startActivity(intent);
                    } else {
                        Toast.makeText(v.getContext(), Utils.getLocalString("Error", "Error"), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The button is made visible only when the notification has a URL.
            btnUrl.setVisibility(VISIBLE);
        }
    }

    @Override
    public String getControlId() {
        // Always the same id, matching the config lookup in the constructor; setControlId does not
        // change it.
        return "notification-item";
    }

    @Override
    public void setControlId(String controlId) {

    }

    @Override
    public void setSViewListener(SViewListener listener) {

    }

    @Override
    public void setVisible(boolean isVisible) {
        ViewUtils.setVisible(this, isVisible);
    }
}
