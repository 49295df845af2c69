package com.solrafen.snappii.network;

import com.google.gson.JsonObject;

/**
 * The backend's answer to one command: an error flag with the server's message, or the answer's data.
 */
public class SyncCallResult {

    /**
     * The server's message, which for an error says what went wrong; null when the answer has none.
     */
    public String errorMessage;

    private boolean error;
    private JsonObject data;

    public SyncCallResult(boolean error, String errorMessage, JsonObject data) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public boolean hasError() {
        return error;
    }

    /**
     * The answer's data, or null when it has none.
     */
    public JsonObject getData() {
        return data;
    }
}
