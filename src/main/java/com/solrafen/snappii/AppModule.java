package com.solrafen.snappii;

/**
 * The app as the backend knows it: its id is the config's numeric app DB id.
 */
public class AppModule {
    private final long appId;

    public AppModule(long appId) {
        this.appId = appId;
    }

    public long getAppId() {
        return appId;
    }
}
