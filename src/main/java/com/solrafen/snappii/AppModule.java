package com.solrafen.snappii;


public class AppModule {
    public long getAppId() { return 0; }
}
