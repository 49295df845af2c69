package com.solrafen.snappii.config.controls;

/**
 * Maps a column of a table selection (field id) to the form input it fills (input field id); only
 * submitted mappings are sent. Both ids are control ids. Read with Gson: "fieldId", "inputFieldId",
 * "submit".
 */
public class TableSelectionDataMapping {
    private String fieldId;
    private String inputFieldId;
    private boolean submit;

    public boolean isSubmit() {
        return submit;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getInputFieldId() {
        return inputFieldId;
    }
}
