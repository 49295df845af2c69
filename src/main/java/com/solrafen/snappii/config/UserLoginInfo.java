package com.solrafen.snappii.config;

/**
 * The user as the backend knows it: id and e-mail.
 */
public class UserLoginInfo {

    private final int id;
    private final String email;

    /**
     * No user yet: id 0 and no e-mail.
     */
    public UserLoginInfo() {
        this(0, null);
    }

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
