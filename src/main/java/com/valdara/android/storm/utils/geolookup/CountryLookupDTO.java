/*
 * Gson fills these fields from the JSON by name; only countryIso3166 needs an explicit key.
 */
package com.valdara.android.storm.utils.geolookup;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the geolookup answer: the place found for a lat,lng.
 */
public class CountryLookupDTO {

    /**
     * Null when the answer carries no location object.
     */
    private Location location;

    public Location getLocation() {
        return location;
    }

    public static class Location {
        private String country;
        @SerializedName("country_iso3166")
        private String countryIso3166;
        private String state;
        /**
         * Each of these fields stays null when its key is absent from the answer.
         */
        private String city;
        private String zip;

        public String getCountry() {
            return country;
        }

        public String getCountryIso3166() {
            return countryIso3166;
        }

        public String getState() {
            return state;
        }

        public String getCity() {
            return city;
        }

        public String getZip() {
            return zip;
        }
    }
}
