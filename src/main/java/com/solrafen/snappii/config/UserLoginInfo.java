package com.solrafen.snappii.config;

/**
 * The user as the backend knows it: id and e-mail.
 */
public class UserLoginInfo {

    private final int id;
    private final String email;

    public UserLoginInfo(int id, String email) {
        this.id = id;
        this.email = email;
    }

    public int getID() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
