package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Image control. JSON: "imageUrl" (the picture shown while the value is empty) and
 * "keepOriginalRatio": 1 to fit the picture inside the frame instead of stretching it.
 */
public class Image extends SnappiiButton {
    private static final String IMAGE_URL = "imageUrl";
    private static final String KEEP_ORIGINAL_RATIO = "keepOriginalRatio";

    private String imageUrl = "";
    private boolean keepOriginalRatio = false;

    public Image(SnappiiButton base, JsonObject json) {
        super(base);
        if (json.has(IMAGE_URL)) {
            this.imageUrl = json.get(IMAGE_URL).getAsString();
        }
        if (json.has(KEEP_ORIGINAL_RATIO)) {
            this.keepOriginalRatio = json.get(KEEP_ORIGINAL_RATIO).getAsInt() == 1;
        }
    }

    public boolean isKeepOriginalRatio() {
        return keepOriginalRatio;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
