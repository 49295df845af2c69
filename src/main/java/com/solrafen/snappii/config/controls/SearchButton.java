package com.solrafen.snappii.config.controls;


public class SearchButton extends SnappiiButton {
    public String getShowOnlineSwitch() { return null; }
    public String getShowSearchBar() { return null; }
    public String getSearchType() { return null; }
    public String getForceResultMatch() { return null; }
    public String getWebsiteUrl() { return null; }
}
