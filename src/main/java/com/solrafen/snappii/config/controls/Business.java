package com.solrafen.snappii.config.controls;

import java.io.Serializable;
import java.util.List;

/**
 * One result of the search service, read with Gson: name, description, url and addresses. It travels
 * inside form values, so it is Serializable.
 */
public class Business implements Serializable {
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

    public static class Address implements Serializable {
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
