/*
 * Mutable holder for a Bb value, a list of Series and two zoom levels, with one getter and setter
 * per field and no checks; setSeries keeps the caller's list reference and getSeries hands that
 * same reference back.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import java.util.List;

class SeriesInfo {

    private Bb bb;

    private List<Series> series;

    private Integer nativeZoom;

    private Integer maxZoom;

    public Integer getNativeZoom() {
        return nativeZoom;
    }

    public void setNativeZoom(Integer nativeZoom) {
        this.nativeZoom = nativeZoom;
    }

    public Integer getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(Integer maxZoom) {
        this.maxZoom = maxZoom;
    }

    public Bb getBb() {
        return bb;
    }

    public void setBb(Bb bb) {
        this.bb = bb;
    }

    public List<Series> getSeries() {
        return series;
    }

    public void setSeries(List<Series> series) {
        this.series = series;
    }
}
