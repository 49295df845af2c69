package com.solrafen.snappii.common;

import com.solrafen.snappii.interfaces.AsyncHandler;

public abstract class BaseAsyncHandler<T> implements AsyncHandler<T> {
    public BaseAsyncHandler() {}
    public void onError(Exception a0) {}
}
