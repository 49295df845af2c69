package com.solrafen.snappii.interfaces;

/**
 * Answer of work done off the main thread, handed back on the main thread.
 */
public interface AsyncHandler<T> {
    void onSuccess(T result);
    void onError(Exception error);
}
