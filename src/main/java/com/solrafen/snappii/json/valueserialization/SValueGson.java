/*
 * Builds a Gson with one type adapter factory that picks the value writer by the raw class of the
 * type being written and passes it the config.
 */
package com.solrafen.snappii.json.valueserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.STableSelectionValue;
import com.solrafen.snappii.values.SValue;

/**
 * Builds the Gson that writes form values: forms with {@link SFormValueSerializer}, table selections
 * with {@link STableSelectionValueSerializer}, every other value with {@link SValueSerializer}.
 */
public final class SValueGson {

    private SValueGson() {
    }

    public static Gson create(final Config config) {
        return new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                Class<? super T> rawType = type.getRawType();
                // SFormValue and STableSelectionValue are matched by exact class before the
                // subtype test, and their serializers also get the Gson in use.
                if (rawType == SFormValue.class) {
                    return (TypeAdapter<T>) new SFormValueSerializer(config, gson);
                } else if (rawType == STableSelectionValue.class) {
                    return (TypeAdapter<T>) new STableSelectionValueSerializer(config, gson);
                } else if (SValue.class.isAssignableFrom(rawType)) {
                    // Any other SValue, subclasses included, gets the plain writer, which needs
                    // only the config.
                    return (TypeAdapter<T>) new SValueSerializer(config);
                }
                // Returning null tells Gson that this factory does not handle the type, so Gson
                // uses its usual adapter.
                return null;
            }
        }).create();
    }
}
