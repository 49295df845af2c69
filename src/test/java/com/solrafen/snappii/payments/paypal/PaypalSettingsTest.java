/*
 * Parses PayPal settings from JSON and checks the shipping and tax lookups. Shipping picks a row
 * by country and price range. A US price of 25 falls in the US row for 0–50 and costs 5. US at 75
 * and FR at 25 fall back to the row with an empty country code, 0–100, which costs 9. A price
 * above every range gives 0.
 */
package com.solrafen.snappii.payments.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaypalSettingsTest {

    @Test
    public void shippingFallsBackToRowsWithoutCountryAndTaxNeedsCountryAndState() {
        String ship = "'shippingType':'flat','beginPriceRange':'0'";
        PaypalSettings settings = PaypalSettings.parseJson(new JsonParser().parse("{'currency':'USD',"
                + "'environment':'sandbox','ipnUrl':'','liveAppId':'','merchantCustomId':'','merchantName':'m',"
                + "'merchantPaypalId':'p','shippingTable':[{'countryCode':'US'," + ship + ",'endPriceRange':'50',"
                + "'shippingPrice':'5'},{'countryCode':''," + ship + ",'endPriceRange':'100','shippingPrice':'9'}],"
                + "'taxTable':[{'countryCode':'US','state':'CA','taxRate':'7.5'}]}").getAsJsonObject());

        assertEquals(5.0, settings.getShippingByCountryCode("US", "25"), 0);
        assertEquals(9.0, settings.getShippingByCountryCode("US", "75"), 0);
        assertEquals(9.0, settings.getShippingByCountryCode("FR", "25"), 0);
        assertEquals(0.0, settings.getShippingByCountryCode("FR", "150"), 0);
        // Tax needs both country and state to match: 7.5% of 200 is 15. The NY state has no row
        // and gives 0.
        assertEquals(15.0, settings.getTaxByCountryCode("US", "CA", "200"), 0);
        assertEquals(0.0, settings.getTaxByCountryCode("US", "NY", "200"), 0);
        // The environment value sandbox is what turns this on.
        assertTrue(settings.isSandbox());
    }
}
