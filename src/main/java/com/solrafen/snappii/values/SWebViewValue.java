package com.solrafen.snappii.values;

/**
 * A web page, as opened from a site search result.
 */
public class SWebViewValue extends SValue {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The page's URL; "" without one.
     */
    @Override
    public String getTextValue() {
        return url == null ? "" : url;
    }

    protected final void copyTo(SWebViewValue sValue) {
        super.copyTo(sValue);
        sValue.url = url;
    }

    @Override
    public SWebViewValue clone(String newControlId) {
        SWebViewValue newValue = new SWebViewValue();
        copyTo(newValue);
        newValue.setControlId(newControlId);
        return newValue;
    }
}
