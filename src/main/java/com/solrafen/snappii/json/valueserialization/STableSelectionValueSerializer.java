/*
 * Writes a table-selection value as an array of {"row": [...]} objects, one per row. Cells are
 * emitted under the control's submit field mappings and also under their own ids when non-empty. A
 * per-row set of control ids keeps any id from being written twice within a row. The controlId
 * wrapper and the "values" key come from the base classes.
 */
package com.solrafen.snappii.json.valueserialization;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.TableSelectionControl;
import com.solrafen.snappii.config.controls.TableSelectionDataMapping;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.STableSelectionValue;
import com.solrafen.snappii.values.SValue;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class STableSelectionValueSerializer extends STableValueBaseSerializer<STableSelectionValue> {

    public STableSelectionValueSerializer(Config config, Gson gson) {
        super(config, gson);
    }

    @Override
    protected void writeValue(JsonWriter out, STableSelectionValue value) throws IOException {
        // The config entry for this value's control id must be a TableSelectionControl, or the
        // cast throws.
        TableSelectionControl control = (TableSelectionControl) config.getControlById(value.getControlId());
        out.beginArray();
        // Tracks ids written in the current row; markWritten returns true only the first time an
        // id is seen.
        Set<String> writtenIds = new HashSet<>();
        for (SFormValue row : value.getRows()) {
            out.beginObject().name("row");
            out.beginArray();
            for (SValue cell : row.getValues()) {
                for (TableSelectionDataMapping data : control.getFields()){
                    // With a submit mapping whose field id is "price" and input field id "amount",
                    // a "price" cell is written as a clone made with "amount", while a cell
                    // already named "amount" is written as is, even when it is empty.
                    if (data.isSubmit()) {
                        if (data.getFieldId().equals(cell.getControlId())) {
                            SValue cloneSValue = cell.clone(data.getInputFieldId());
                            if (markWritten(writtenIds, cloneSValue)) {
                                gson.toJson(cloneSValue, cloneSValue.getClass(), out);
                            }
                        } else if (data.getInputFieldId().equals(cell.getControlId())) {
                            if (markWritten(writtenIds, cell)) {
                                gson.toJson(cell, cell.getClass(), out);
                            }
                        }
                    }
                }
                // A non-empty cell is also written under its own id if that id was not already
                // written, so a mapped "price" cell appears under both "amount" and "price".
                if (!cell.isEmpty()) {
                    if (markWritten(writtenIds, cell)) {
                        gson.toJson(cell, cell.getClass(), out);
                    }
                }
            }
            out.endArray().endObject();
            // Cleared after each row, so the same ids can appear again in the next row.
            writtenIds.clear();
        }
        out.endArray();
    }

    private boolean markWritten(Set<String> writtenIds, SValue cell) {
        String id = cell.getControlId();
        boolean isNew = !writtenIds.contains(id);
        if (isNew) {
            writtenIds.add(id);
        }
        return isNew;
    }
}
