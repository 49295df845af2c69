package com.solrafen.snappii.common;

import android.util.Log;

import com.solrafen.snappii.interfaces.AsyncHandler;

/**
 * An {@link AsyncHandler} that only logs errors, for callers that handle success alone.
 */
public abstract class BaseAsyncHandler<T> implements AsyncHandler<T> {
    private static final String TAG = BaseAsyncHandler.class.getName();

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "Async call failed", e);
    }
}
