package com.solrafen.snappii.database;

/**
 * Sorting by one field, "ASC" or "DESC". Only checked options are applied.
 */
public class SortOption {
    private boolean checked;
    private String fieldId;
    private String sortType = "ASC";

    public SortOption() {
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public boolean isDescending() {
        return "DESC".equalsIgnoreCase(sortType);
    }
}
