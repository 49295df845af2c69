package com.solrafen.snappii.config.controls;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A form input whose value is the rows chosen from a table; "fields" holds its column mappings.
 */
public class TableSelectionControl extends FormInput {
    private List<TableSelectionDataMapping> fields = new ArrayList<TableSelectionDataMapping>();

    public TableSelectionControl(SnappiiButton base, JsonObject json) {
        super(base);
        if (json.has("fields")) {
            fields = new Gson().fromJson(json.get("fields"), new TypeToken<List<TableSelectionDataMapping>>() {}.getType());
        }
    }

    public List<TableSelectionDataMapping> getFields() {
        return fields;
    }
}
