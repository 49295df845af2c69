package com.solrafen.snappii.config;


public class UserLoginInfo {
    public int getID() { return 0; }
    public String getEmail() { return null; }
}
