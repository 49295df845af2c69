package com.solrafen.snappii.interfaces;


public interface AsyncHandler<T> {
    void onSuccess(T a0);
    void onError(Exception a0);
}
