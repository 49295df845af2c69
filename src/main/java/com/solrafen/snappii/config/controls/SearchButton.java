package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Search tab control. The search type is "business", else a site search of the website URL; the panel
 * is hidden when both show switches are "No" on a business search; a forced match is searched at once.
 */
public class SearchButton extends SnappiiButton {
    private String searchType;
    private String showOnlineSwitch;
    private String showSearchBar;
    private String forceResultMatch;
    private String websiteUrl;

    /**
     * Absent keys read as "", since the view calls equals on them.
     */
    public SearchButton(SnappiiButton base, JsonObject json) {
        super(base);
        searchType = getString(json, "searchType");
        showOnlineSwitch = getString(json, "showOnlineSwitch");
        showSearchBar = getString(json, "showSearchBar");
        forceResultMatch = getString(json, "forceResultMatch");
        websiteUrl = getString(json, "websiteUrl");
    }

    private static String getString(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    public String getShowOnlineSwitch() {
        return showOnlineSwitch;
    }

    public String getShowSearchBar() {
        return showSearchBar;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getForceResultMatch() {
        return forceResultMatch;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }
}
