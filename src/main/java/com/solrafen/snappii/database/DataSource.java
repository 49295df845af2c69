package com.solrafen.snappii.database;


public class DataSource {
    public static DataSource fromJson(com.google.gson.JsonObject json) { return new DataSource(); }
    public int getId() { return 0; }
    public DataField getFieldById(String a0) { return null; }

    public static enum Scope {
        LOCAL;
    }
}
