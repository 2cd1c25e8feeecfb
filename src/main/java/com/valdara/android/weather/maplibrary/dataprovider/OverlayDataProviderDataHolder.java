package com.valdara.android.weather.maplibrary.dataprovider;

/**
 * What a provider server told about the GEO features and tile maps of a region.
 */
public class OverlayDataProviderDataHolder {
}
