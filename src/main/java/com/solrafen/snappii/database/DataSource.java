package com.solrafen.snappii.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A data source of the config: id, name, scope and fields. Besides its own fields every data
 * source has the system fields of {@link #SYSTEM_FIELDS}.
 */
public class DataSource {
    public static final String PRIMARY_KEY = "_id";
    public static final String USER_ID = "snappii_userid";
    public static final String IS_DELETED = "snappii_is_deleted";

    /**
     * The user id and deleted flag every row has; the primary key is not a field.
     */
    static final List<DataField> SYSTEM_FIELDS = Arrays.asList(
            new DataField(USER_ID, "numeric"), new DataField(IS_DELETED, "boolean"));

    private int id;
    private String name = "";
    private Scope scope = Scope.LOCAL;
    private final List<DataField> fields = new ArrayList<>();

    /**
     * Reads {"id", "name", "scope", "fields": [ {"id", "name", "type"}, ... ]}.
     */
    public static DataSource fromJson(JsonObject json) {
        DataSource dataSource = new DataSource();
        dataSource.id = json.get("id").getAsInt();
        if (json.has("name")) {
            dataSource.name = json.get("name").getAsString();
        }
        if (json.has("scope")) {
            dataSource.scope = Scope.valueOf(json.get("scope").getAsString());
        }
        for (JsonElement field : json.getAsJsonArray("fields")) {
            dataSource.fields.add(DataField.fromJson(field.getAsJsonObject()));
        }
        return dataSource;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Scope getScope() {
        return scope;
    }

    public List<DataField> getFields() {
        return fields;
    }

    /**
     * The field with this id, a system field, or null.
     */
    public DataField getFieldById(String fieldId) {
        for (DataField field : fields) {
            if (field.getId().equals(fieldId)) {
                return field;
            }
        }
        for (DataField field : SYSTEM_FIELDS) {
            if (field.getId().equals(fieldId)) {
                return field;
            }
        }
        return null;
    }

    public static enum Scope {
        LOCAL;
    }
}
