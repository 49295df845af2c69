package com.solrafen.snappii.config.controls;

import java.util.List;

public class Business {
    public List<Business.Address> getAddresses() { return null; }
    public String getName() { return null; }
    public String getDescription() { return null; }
    public String getUrl() { return null; }

    public static class Address {
        public double getLatitude() { return 0; }
        public double getLongitude() { return 0; }
    }
}
