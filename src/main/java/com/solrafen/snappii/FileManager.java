package com.solrafen.snappii;

import java.io.File;

/**
 * Where the app keeps the files it makes (code images, shared drawings, picked documents).
 */
public class FileManager {

    public File getCacheDir() {
        return SnappiiApplication.getContext().getCacheDir();
    }
}
