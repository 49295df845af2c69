/*
 * Base for table value serializers that changes the value key to "values" and keeps a Gson
 * instance for serializing cells.
 */
package com.solrafen.snappii.json.valueserialization;

import com.google.gson.Gson;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.values.STableValueBase;

public abstract class STableValueBaseSerializer<T extends STableValueBase> extends SValueSerializerBase<T> {

    /**
     * Shared with subclasses, which use it to serialize individual cell values.
     */
    protected Gson gson;

    public STableValueBaseSerializer(Config config, Gson gson) {
        super(config);
        this.gson = gson;
    }

    @Override
    protected String getValueTag() {
        return "values";
    }
}
