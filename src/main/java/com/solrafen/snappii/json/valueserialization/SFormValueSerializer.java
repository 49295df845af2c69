/*
 * Gson adapter that writes a form value as an object whose "data" array holds each non-empty field
 * value backed by a FormInput control in the Config. Reading is not supported.
 */
package com.solrafen.snappii.json.valueserialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import java.io.IOException;

public class SFormValueSerializer extends TypeAdapter<SFormValue> {

    public SFormValueSerializer(Config config, Gson gson) {
        this.config = config;
        this.gson = gson;
    }
    private final Config config;
    private final Gson gson;

    @Override
    public void write(final JsonWriter out, SFormValue form) throws IOException {
        out.beginObject().name("data").beginArray();
        for (SValue value : form.getValues()) {
            // Empty values are dropped, and so are values whose control id maps to no control or
            // to a non-input control such as a Label.
            if (!value.isEmpty()) {
                String controlId = value.getControlId();
                Control control = config.getControlById(controlId);
                if (control instanceof FormInput) {
                    // Serializes with the value's runtime class so that Gson uses the adapter
                    // registered for that concrete value type.
                    gson.toJson(value, value.getClass(), out);
                }
            }
        }
        out.endArray();
        out.endObject();
    }

    @Override
    public SFormValue read(final JsonReader in) throws IOException {
        // Read operation is not implemented
        return null;
    }
}
