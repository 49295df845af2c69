package com.solrafen.snappii.values;


public class SDealValue extends SValue {
    public String getNotificationText() { return null; }
    public String getNotificationImage() { return null; }
    public String getNotificationURL() { return null; }
}
