/*
 * A mutable holder, filled only through its setters, for the settings a choice list needs to load
 * its options from a data source; it reads no JSON itself.
 */
package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.utils.ParsingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a choice list takes its options from: a data source, the field shown, the parent choice
 * list, and search and sort options.
 */
public class ChoiceFromDBOptions {
    /**
     * Stays 0 until setDataSourceId is called.
     */
    private int dataSourceId;
    /**
     * Starts as "" rather than null, so callers can compare it without a null check.
     */
    private String fieldId = "";
    /**
     * Stays null until set, unlike the other fields.
     */
    private String parentMultipleInputId;
    /**
     * Starts as an empty new instance, so the getter returns null only if a caller passes null to
     * the setter.
     */
    private ParsingUtils.ServerSearchConditions serverSearchOptions = new ParsingUtils.ServerSearchConditions();
    private List<SortOption> sortOptions = new ArrayList<>();

    public ChoiceFromDBOptions() {
    }

    public void setDataSourceId(int dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public int getDataSourceId() {
        return dataSourceId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setParentMultipleInputId(String parentMultipleInputId) {
        this.parentMultipleInputId = parentMultipleInputId;
    }

    public String getParentMultipleInputId() {
        return parentMultipleInputId;
    }

    public void setServerSearchOptions(ParsingUtils.ServerSearchConditions serverSearchOptions) {
        this.serverSearchOptions = serverSearchOptions;
    }

    public ParsingUtils.ServerSearchConditions getServerSearchOptions() {
        return serverSearchOptions;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getSortOptions.
     */
    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }

    public List<SortOption> getSortOptions() {
        return sortOptions;
    }
}
