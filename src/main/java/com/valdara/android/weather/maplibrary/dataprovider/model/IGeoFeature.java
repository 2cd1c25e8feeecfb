package com.valdara.android.weather.maplibrary.dataprovider.model;

/** A GEO feature that a provider server lists for a region. */
public interface IGeoFeature {
}
