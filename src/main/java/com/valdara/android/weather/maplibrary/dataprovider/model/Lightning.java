package com.valdara.android.weather.maplibrary.dataprovider.model;

/**
 * Interface of the lightning.
 */
public interface Lightning extends SinglePointGeoObject {

}
