/*
 * Adds a title getter and setters for version, href and title, each returning the feature for
 * chaining.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface ITeSerra20GeoFeature extends IGeoFeature {

    public String getTitle();

    public ITeSerra20GeoFeature setVersion(String version);

    public ITeSerra20GeoFeature setHref(String href);

    public ITeSerra20GeoFeature setTitle(String title);

}
