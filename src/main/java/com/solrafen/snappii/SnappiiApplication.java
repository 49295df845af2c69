package com.solrafen.snappii;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.ui.view.FormManager;

public class SnappiiApplication extends Application {
    public static SnappiiApplication getInstance() { return null; }
    public static Config getConfig() { return null; }
    public static Context getContext() { return null; }
    public static AppTheme getAppTheme() { return null; }
    public static FormManager getFormManager() { return null; }
    public Location getLocation() { return null; }
    public UserLoginInfo getUserInfo() { return null; }
    public void setUserInfo(UserLoginInfo a0) {}
    public AppModule getAppModule() { return null; }
    public FileManager getFileManager() { return null; }
}
