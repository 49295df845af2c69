/*
 * Base Gson adapter for form values that writes {"controlId": id, <tag>: ...}, with the tag
 * supplied by getValueTag and the content supplied by writeValue. A null value becomes JSON null,
 * and read returns null.
 */
package com.solrafen.snappii.json.valueserialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.values.SValue;

import java.io.IOException;

public abstract class SValueSerializerBase<T extends SValue> extends TypeAdapter<T> {

    protected final Config config;

    public SValueSerializerBase(Config config) {
        this.config = config;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // The name is already written here, so writeValue must emit exactly one JSON value (a
            // primitive, array or object) before endObject closes the wrapper.
            out.beginObject().name("controlId").value(value.getControlId()).name(getValueTag());
            writeValue(out, value);
            out.endObject();
        }
    }

    protected abstract void writeValue(JsonWriter out, T value) throws IOException;

    /**
     * Defaults to "value"; table serializers override it to "values".
     */
    protected String getValueTag() {
        return "value";
    }

    @Override
    public T read(JsonReader in) throws IOException {
        // Read operation is not implemented
        return null;
    }
}
