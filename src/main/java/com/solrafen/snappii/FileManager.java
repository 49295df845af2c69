package com.solrafen.snappii;

import java.io.File;

/**
 * Where the app writes the drawings it shares: the app's cache dir.
 */
public class FileManager {

    public File getCacheDir() {
        return SnappiiApplication.getContext().getCacheDir();
    }
}
