package com.solrafen.snappii.database;

import com.google.gson.JsonObject;

/**
 * One field of a data source: its id (the column of the data source's table), display name and
 * type name ("text", "numeric", "date", "time", "datetime" or "boolean").
 */
public class DataField {
    private String id;
    private String name = "";
    private String fieldType = "text";

    public DataField() {
    }

    DataField(String id, String fieldType) {
        this.id = id;
        this.fieldType = fieldType;
    }

    /**
     * Reads {"id", "name", "type"}; the type name is kept in lower case.
     */
    public static DataField fromJson(JsonObject json) {
        DataField field = new DataField();
        field.id = json.get("id").getAsString();
        if (json.has("name")) {
            field.name = json.get("name").getAsString();
        }
        if (json.has("type")) {
            field.fieldType = json.get("type").getAsString().toLowerCase();
        }
        return field;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFieldType() {
        return fieldType;
    }
}
