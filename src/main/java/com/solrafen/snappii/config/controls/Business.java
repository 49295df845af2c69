package com.solrafen.snappii.config.controls;

import java.util.List;

/**
 * One result of the search service, read with Gson: name, description, url and addresses.
 */
public class Business {
    private String name;
    private String description;
    private String url;
    private List<Business.Address> addresses;

    public List<Business.Address> getAddresses() {
        return addresses;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public static class Address {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
