/*
 * Callback that receives a user's login info through onLogin.
 */
package com.solrafen.snappii.interfaces;

import com.solrafen.snappii.config.UserLoginInfo;

public interface LoginListener {
    void onLogin(UserLoginInfo userLoginInfo);
}
