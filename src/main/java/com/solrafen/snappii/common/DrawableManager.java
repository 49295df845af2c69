package com.solrafen.snappii.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for the images the views load through universal-image-loader.
 */
public class DrawableManager {

    /**
     * Images are kept in memory; cacheOnDisk also keeps downloaded ones on disk (local files need
     * not be copied there).
     */
    public static DisplayImageOptions getDisplayOptions(boolean cacheOnDisk) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk)
                .considerExifParams(true)
                .build();
    }
}
