package com.solrafen.snappii.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Turns a picked document's URI into a local file path, off the main thread. A file URI gives its
 * own path; a content URI is copied into the cache dir under its display name. The path is null
 * when the content cannot be read.
 */
public class ResolveFileContentTask extends AsyncTask<Uri, Void, String> {
    private static final String TAG = ResolveFileContentTask.class.getSimpleName();

    private final Context context;

    public ResolveFileContentTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Uri... uris) {
        Uri uri = uris[0];
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            // A folder per copy keeps the display name (and so its extension) without clashes.
            File dir = new File(context.getCacheDir(), UUID.randomUUID().toString());
            dir.mkdirs();
            File file = new File(dir, getDisplayName(uri));
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "Cannot read " + uri, e);
            return null;
        }
    }

    private String getDisplayName(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return new File(cursor.getString(0)).getName();
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "document";
    }
}
