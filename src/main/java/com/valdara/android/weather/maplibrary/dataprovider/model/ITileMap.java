package com.valdara.android.weather.maplibrary.dataprovider.model;

/** A tile map (raster layer) that a provider server lists for a region. */
public interface ITileMap {
}
