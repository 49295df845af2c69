package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * A control shown as a list with a toolbar. Only the simple search switch is read from JSON
 * ("showSimpleSearch"); this app has no refresh, advanced search or sort screens, so those
 * switches stay off.
 */
public abstract class AdvancedControl extends SnappiiButton {

    private static final String SHOW_SIMPLE_SEARCH = "showSimpleSearch";

    private boolean showSimpleSearch = false;

    public AdvancedControl(SnappiiButton base, JsonObject json) {
        super(base);
        if (json.has(SHOW_SIMPLE_SEARCH)) {
            showSimpleSearch = json.get(SHOW_SIMPLE_SEARCH).getAsBoolean();
        }
    }

    public boolean isShowRefreshButton() {
        return false;
    }

    public boolean isShowSimpleSearch() {
        return showSimpleSearch;
    }

    public boolean isSearchable() {
        return false;
    }

    public boolean isShowAdvancedSearchButton() {
        return false;
    }

    public boolean isSortable() {
        return false;
    }

    public boolean isAlwaysApplyServerSortOptions() {
        return false;
    }
}
