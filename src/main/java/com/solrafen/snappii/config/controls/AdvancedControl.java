package com.solrafen.snappii.config.controls;


public abstract class AdvancedControl extends SnappiiButton {
    public boolean isShowRefreshButton() { return false; }
    public boolean isShowSimpleSearch() { return false; }
    public boolean isSearchable() { return false; }
    public boolean isShowAdvancedSearchButton() { return false; }
    public boolean isSortable() { return false; }
    public boolean isAlwaysApplyServerSortOptions() { return false; }
}
