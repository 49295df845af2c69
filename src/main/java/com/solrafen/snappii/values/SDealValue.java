package com.solrafen.snappii.values;

/**
 * A received push message as the notification screen shows it: its text, image URL and link URL.
 */
public class SDealValue extends SValue {
    private final String notificationText;
    private final String notificationImage;
    private final String notificationURL;

    public SDealValue(String text, String url, String image) {
        super("notification-item");
        this.notificationText = text;
        this.notificationURL = url;
        this.notificationImage = image;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getNotificationImage() {
        return notificationImage;
    }

    public String getNotificationURL() {
        return notificationURL;
    }
}
