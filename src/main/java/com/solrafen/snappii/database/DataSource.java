package com.solrafen.snappii.database;


public class DataSource {
    public DataField getFieldById(String a0) { return null; }

    public static enum Scope {
        LOCAL;
    }
}
