package com.solrafen.snappii.network;


public class SyncCallResult {
    public String errorMessage;
    public boolean hasError() { return false; }
}
