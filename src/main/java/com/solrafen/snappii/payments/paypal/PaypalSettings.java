/*
 * Holds merchant settings parsed from a JSON object, plus optional shipping and tax tables used to
 * price an order. parseJson is the entry point: it fills the plain string fields and, when the
 * arrays are present, converts each entry into a nested element that keeps its values as strings.
 * The lookup methods parse those strings on every call, walk the tables in order and return the
 * first matching rate. Any parsing or null failure is logged and turns into 0 instead of an
 * exception.
 */
package com.solrafen.snappii.payments.paypal;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PaypalSettings {
    private static final String TAG = PaypalSettings.class.getName();

    /**
     * String fields start as empty strings, so getters return "" instead of null until a value is
     * set.
     */
    private String environment = "";
    private String liveAppId = "";
    private String merchantPaypalId = "";
    private String merchantName = "";
    private String merchantCustomId = "";
    private String ipnUrl = "";
    private String currency = "";
    /**
     * Null means the JSON gave no table; both lookups then return 0.
     */
    private ShippingElement[] shippingTable = null;
    private TaxElement[] taxTable = null;

    /**
     * One tax rule keyed by country and state, with the rate kept as percentage text until a
     * lookup parses it.
     */
    private static class TaxElement {
        private String countryCode = "";
        private String state = "";
        private String taxRate = "";

        public TaxElement() {

        }

        public void setCountryCode(String strCountryCode) {
            countryCode = strCountryCode;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setState(String stateName) {
            state = stateName;
        }

        public String getState() {
            return state;
        }

        public void setTaxRate(String strTaxRate) {
            taxRate = strTaxRate;
        }

        public String getTaxRate() {
            return taxRate;
        }

        /**
         * Every key is required: JsonObject.get returns null for an absent key, so a missing field
         * fails with a NullPointerException.
         */
        public static TaxElement GetFromJson(JsonObject object) {
            TaxElement tax = new TaxElement();
            tax.setCountryCode(object.get("countryCode").getAsString());
            tax.setState(object.get("state").getAsString());
            tax.setTaxRate(object.get("taxRate").getAsString());
            return tax;
        }
    }

    /**
     * One shipping rule: a flat price for a country over an inclusive order amount range, all held
     * as text.
     */
    private static class ShippingElement {
        private String countryCode = "";
        private String shippingType = "";
        private String beginPriceRange = "";
        private String endPriceRange = "";
        private String shippingPrice = "";

        public ShippingElement() {
        }

        public void setCountryCode(String strCountryCode) {
            countryCode = strCountryCode;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setShippingType(String strShippingType) {
            shippingType = strShippingType;
        }


        public void setBeginPriceRange(String strBeginPriceRange) {
            beginPriceRange = strBeginPriceRange;
        }

        public String getBeginPriceRange() {
            return beginPriceRange;
        }

        public void setEndPriceRange(String strEndPriceRange) {
            endPriceRange = strEndPriceRange;
        }

        public String getEndPriceRange() {
            return endPriceRange;
        }

        public void setShippingPrice(String strShippingPrice) {
            shippingPrice = strShippingPrice;
        }

        public String getShippingPrice() {
            return shippingPrice;
        }

        /**
         * Reads all five keys; an absent one throws, which aborts parseJson for the whole settings
         * object.
         */
        public static ShippingElement GetFromJson(JsonObject object) {
            ShippingElement ship = new ShippingElement();
            ship.setBeginPriceRange(object.get("beginPriceRange").getAsString());
            ship.setCountryCode(object.get("countryCode").getAsString());
            ship.setEndPriceRange(object.get("endPriceRange").getAsString());
            ship.setShippingPrice(object.get("shippingPrice").getAsString());
            ship.setShippingType(object.get("shippingType").getAsString());
            return ship;
        }
    }

    public void setEnvironment(String strEnvironment) {
        environment = strEnvironment;
    }

    public void setLiveAppId(String strLiveAppId) {
        liveAppId = strLiveAppId;
    }

    public String getLiveAppId() {
        return liveAppId;
    }

    public void setMerchantPaypalId(String strMerchantPaypalId) {
        merchantPaypalId = strMerchantPaypalId;
    }

    public String getMerchantPaypalId() {
        return merchantPaypalId;
    }

    public void setMerchantName(String strMerchantName) {
        merchantName = strMerchantName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantCustomId(String strMerchantCustomId) {
        merchantCustomId = strMerchantCustomId;
    }

    public void setIpnUrl(String strIpnUrl) {
        ipnUrl = strIpnUrl;
    }

    public void setCurrency(String curr) {
        currency = curr;
    }

    public String getCurrency() {
        return currency;
    }

    public void setShippingTable(ShippingElement[] shippingEls) {
        shippingTable = shippingEls;
    }

    public void setTaxTable(TaxElement[] taxEls) {
        taxTable = taxEls;
    }

    /**
     * Returns the shipping price for an order amount and searches twice: first rows whose country
     * code equals the given one, then rows with no country code as a default. Within each pass the
     * first row in table order whose range contains the amount wins. For example, a row with range
     * 0 to 50 and price 5 returns 5.0 for amount "30" and also for "50", since both bounds are
     * inclusive.
     */
    public double getShippingByCountryCode(String countryCode, String amount) {
        try {
            if (shippingTable != null) {
                double dblAmount = Double.parseDouble(amount);
                double dblBeginPriceRange;
                double dblEndPriceRange;
                for (ShippingElement s : shippingTable) {
                    // An empty bound counts as 0, so a row with an empty end only matches an
                    // amount of 0 or less.
                    dblBeginPriceRange = 0.00;
                    // Bounds are parsed for every row before the country check, so one malformed
                    // number in any row ahead of the matching one sends control to the catch and
                    // yields 0.
                    if (s.getBeginPriceRange().length() > 0)
                        dblBeginPriceRange = Double.parseDouble(s.getBeginPriceRange());
                    dblEndPriceRange = 0.00;
                    if (s.getEndPriceRange().length() > 0)
                        dblEndPriceRange = Double.parseDouble(s.getEndPriceRange());
                    if (countryCode.equals(s.getCountryCode())) {
                        if (dblAmount >= dblBeginPriceRange && dblAmount <= dblEndPriceRange)
                            return Double.parseDouble(s.getShippingPrice());
                    }
                }
                //Fall back to entries without a country code
                for (ShippingElement s : shippingTable) {
                    dblBeginPriceRange = 0.00;
                    if (s.getBeginPriceRange().length() > 0)
                        dblBeginPriceRange = Double.parseDouble(s.getBeginPriceRange());
                    dblEndPriceRange = 0.00;
                    if (s.getEndPriceRange().length() > 0)
                        dblEndPriceRange = Double.parseDouble(s.getEndPriceRange());
                    String cc = s.getCountryCode();
                    // Rows whose country code is null or empty serve as the fallback when no row
                    // for the given country covers the amount.
                    if (cc == null || cc.length() == 0) {
                        if (dblAmount >= dblBeginPriceRange && dblAmount <= dblEndPriceRange)
                            return Double.parseDouble(s.getShippingPrice());
                    }
                }
            }
            return 0.00;
        } catch (Exception e) {
            Log.e(TAG, "On shipping. Country code: " + countryCode + ", amount: " + amount, e);
            return 0.00;
        }
    }

    /**
     * Computes tax as amount times rate divided by 100 for the first row matching both country and
     * state exactly; for example rate "7.5" on amount "200" gives 15.0. No match, no table or a
     * parse failure all return 0, and an empty state in a row only matches an empty stateCode.
     */
    public double getTaxByCountryCode(String countryCode, String stateCode, String amount) {
        try {
            if (taxTable != null) {
                for (TaxElement t : taxTable) {
                    if (countryCode.equals(t.getCountryCode())) {
                        if (stateCode.equals(t.getState())) {
                            double taxRate = Double.parseDouble(t.getTaxRate());
                            return Double.parseDouble(amount) * taxRate / 100;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "On tax. CC: " + countryCode + ", SC: " + stateCode + ", a: " + amount, e);
        }
        return 0;
    }

    /**
     * Seven string fields are read unconditionally and must exist. The two tables are optional,
     * and each becomes an array of the same size and order as its JSON array.
     */
    public static PaypalSettings parseJson(JsonObject obj) {
        PaypalSettings settings = new PaypalSettings();
        settings.setCurrency(obj.get("currency").getAsString());
        settings.setEnvironment(obj.get("environment").getAsString());
        settings.setIpnUrl(obj.get("ipnUrl").getAsString());
        settings.setLiveAppId(obj.get("liveAppId").getAsString());
        settings.setMerchantCustomId(obj.get("merchantCustomId").getAsString());
        settings.setMerchantName(obj.get("merchantName").getAsString());
        settings.setMerchantPaypalId(obj.get("merchantPaypalId").getAsString());

        if (obj.get("shippingTable") != null) {
            JsonArray shipArray = obj.get("shippingTable").getAsJsonArray();
            ShippingElement[] sEls = new ShippingElement[shipArray.size()];
            for (int i = 0; i < shipArray.size(); i++) {
                sEls[i] = ShippingElement.GetFromJson(shipArray.get(i).getAsJsonObject());
            }
            settings.setShippingTable(sEls);
        }
        if (obj.get("taxTable") != null) {
            JsonArray taxArray = obj.get("taxTable").getAsJsonArray();
            TaxElement[] tEls = new TaxElement[taxArray.size()];
            for (int i = 0; i < taxArray.size(); i++) {
                tEls[i] = TaxElement.GetFromJson(taxArray.get(i).getAsJsonObject());
            }
            settings.setTaxTable(tEls);
        }
        return settings;
    }

    /**
     * Case-sensitive exact match; any other value, including the default empty string, returns
     * false.
     */
    public boolean isSandbox() {
        return environment.equals("sandbox");
    }
}
