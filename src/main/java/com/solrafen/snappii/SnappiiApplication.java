/*
 * Loads assets/config.json into a Config at start, sets its display scale, and builds the objects
 * shared across the app, kept in one static instance. Before onCreate() runs, getConfig(),
 * getAppTheme() and getFormManager() throw NullPointerException, and getInstance() and
 * getContext() return null.
 */
package com.solrafen.snappii;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.ui.view.FormManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app config at start and keeps the app-wide objects.
 */
public class SnappiiApplication extends Application {
    private static SnappiiApplication instance;

    private Config config;
    private FormManager formManager;
    private UserLoginInfo userInfo = new UserLoginInfo();
    private AppModule appModule;
    private FileManager fileManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the static getters already answer for the objects created below, such
        // as FileManager, whose getCacheDir() goes through getContext().
        instance = this;
        // Any failure reading or parsing the config is thrown out of onCreate().
        config = Config.parse(readAsset("config.json"));
        // The cast makes the division floating point: a 1080-pixel-wide display with a design
        // width of 360 gives a scale of 3.0, and a design width of 0 gives Infinity.
        config.setScaleX((double) getResources().getDisplayMetrics().widthPixels / config.getScreenWidth());
        appModule = new AppModule(config.getAppDbId());
        fileManager = new FileManager();
        formManager = new FormManager(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            // The buffer is sized by available(), and the loop keeps reading because one read()
            // may return fewer bytes than asked.
            byte[] buffer = new byte[in.available()];
            int read = 0;
            while (read < buffer.length) {
                read += in.read(buffer, read, buffer.length - read);
            }
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the app config " + name, e);
        }
    }

    public static SnappiiApplication getInstance() {
        return instance;
    }

    public static Config getConfig() {
        return instance.config;
    }

    public static Context getContext() {
        return instance;
    }

    public static AppTheme getAppTheme() {
        return instance.config.getTheme();
    }

    public static FormManager getFormManager() {
        return instance.formManager;
    }

    /**
     * The device's last known location, or null when there is none.
     */
    public Location getLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // GPS is tried first, and the network provider only when GPS has no fix; a
            // SecurityException, thrown when location permission is missing, becomes null.
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The logged-in user; before a login, a user with id 0.
     */
    public UserLoginInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserLoginInfo userInfo) {
        this.userInfo = userInfo;
    }

    public AppModule getAppModule() {
        return appModule;
    }

    public FileManager getFileManager() {
        return fileManager;
    }
}
