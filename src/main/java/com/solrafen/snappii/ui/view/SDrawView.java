/*
 * A drawing canvas placed among form controls that holds no form value: getValue returns null and
 * setValue ignores its argument, so only the control id, frame and visibility are kept. Through
 * the app menu it offers a single share item. Running that item writes the current bitmap to a PNG
 * in the app cache and opens a chooser, passing a content URI from the app's file provider with
 * read permission granted.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.R;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.ViewGroup;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.ui.CustomMenuItem;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SDrawView extends DrawView implements SView, WantToAppMenu {

    private final static String TAG = SDrawView.class.getName();

    private String controlId;
    private SnappiiFrame frame;

    /**
     * Copies only the control id and frame; there is no value or listener to wire up.
     */
    public static SDrawView createView(Context context, Control control) {
        SDrawView view = new SDrawView(context);
        view.setControlId(control.getControlId());
        view.setFrame(control.getFrame());
        return view;
    }

    public SDrawView(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
    public SValue getValue() {
        return null;
    }

    @Override
    public void setValue(SValue value) {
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
    public void setSViewListener(SViewListener listener) {
        // not needed
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(this, visible);
    }
    
    /**
     * Builds a new one-item list on every call. Any failure while saving the bitmap, building the
     * URI or starting the chooser is logged under TAG and not rethrown, so the menu action fails
     * silently for the user.
     */
    @Override
    public List<CustomMenuItem> getCustomMenuItem() {
        CustomMenuItem customMenuItem = new CustomMenuItem();
        customMenuItem.action = new Runnable() {
            @Override
            public void run() {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    File file = saveBitmap();
                    // A content URI from the app's file provider, which the receiver may read.
                    Uri stream = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, stream);
                    // Without this flag the receiving app could not open the cache file behind the
                    // content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getContext().startActivity(Intent.createChooser(shareIntent, Utils.getLocalString("shareOptionsTitle", "Share Image")));
                } catch (Exception e) {
                    Log.e(TAG, "On share drawing", e);
                }
            }
        };
        // The share icon comes from the support design library's R imported above, not from the
        // app's own resources.
        customMenuItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.abc_ic_menu_share_mtrl_alpha, null);
        List<CustomMenuItem> list = new ArrayList<>();
        list.add(customMenuItem);
        return list;
    }

    /**
     * Each call creates a new file in the cache directory, named by Utils.guid, so earlier shares
     * are never overwritten. PNG is lossless, so the quality argument of 100 has no effect. The
     * stream is closed in finally even if getBitmap or compress throws.
     */
    private File saveBitmap() throws IOException {
        File file = new File(SnappiiApplication.getInstance().getFileManager().getCacheDir(),  Utils.guid() + ".png");
        file.createNewFile();
        FileOutputStream ostream = new FileOutputStream(file);
        try {
            Bitmap bmp = getBitmap();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, ostream);
        } finally {
            ostream.close();
        }
        return file;
    }

}
