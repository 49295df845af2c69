package com.solrafen.snappii;

import java.io.File;

public class FileManager {
    public File getCacheDir() { return null; }
}
