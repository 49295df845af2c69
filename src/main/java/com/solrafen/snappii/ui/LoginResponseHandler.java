package com.solrafen.snappii.ui;

import android.content.Context;

import com.google.gson.JsonObject;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.interfaces.LoginListener;
import com.solrafen.snappii.network.SyncCallResult;

/**
 * Acts on the server's answer to a login: a user in the answer becomes the app's user, and the
 * listener hears of it. An error answer changes nothing.
 */
public class LoginResponseHandler {

    private final LoginListener loginListener;

    /**
     * The user comes from the server's answer, so the credentials that were sent are not kept.
     *
     * @param showMessages unused: the caller shows the result itself
     */
    public LoginResponseHandler(Context context, String email, String password, LoginListener loginListener,
                                boolean showMessages) {
        this.loginListener = loginListener;
    }

    /**
     * @param showMessages unused: the caller shows the result itself
     */
    public void handleSyncLogin(SyncCallResult result, boolean showMessages) {
        if (result.hasError()) {
            return;
        }
        JsonObject user = result.getData();
        UserLoginInfo userLoginInfo = new UserLoginInfo(user.get("id").getAsInt(), user.get("email").getAsString());
        SnappiiApplication.getInstance().setUserInfo(userLoginInfo);
        loginListener.onLogin(userLoginInfo);
    }
}
