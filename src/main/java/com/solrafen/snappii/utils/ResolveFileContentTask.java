package com.solrafen.snappii.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

public class ResolveFileContentTask extends AsyncTask<Uri,Void,String> {
    public ResolveFileContentTask(Context a0) {}
    protected String doInBackground(Uri[] a0) { return null; }
}
