package com.solrafen.snappii.ui;

import android.content.Context;
import com.solrafen.snappii.interfaces.LoginListener;
import com.solrafen.snappii.network.SyncCallResult;

public class LoginResponseHandler {
    public LoginResponseHandler(Context a0, String a1, String a2, LoginListener a3, boolean a4) {}
    public void handleSyncLogin(SyncCallResult a0, boolean a1) {}
}
