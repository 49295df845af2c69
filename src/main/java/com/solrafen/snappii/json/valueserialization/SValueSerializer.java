/*
 * Supplies only the value part of a plain value's JSON, as its text.
 */
package com.solrafen.snappii.json.valueserialization;

import com.google.gson.stream.JsonWriter;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.values.SValue;

import java.io.IOException;

/**
 * Writes a plain value as {"controlId": id, "value": its text}.
 */
public class SValueSerializer extends SValueSerializerBase<SValue> {

    public SValueSerializer(Config config) {
        super(config);
    }

    @Override
    protected void writeValue(JsonWriter out, SValue value) throws IOException {
        // A null text is written as JSON null.
        out.value(value.getTextValue());
    }
}
