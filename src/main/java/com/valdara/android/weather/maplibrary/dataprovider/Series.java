package com.valdara.android.weather.maplibrary.dataprovider;

/**
 * A frame of a layer's series: the time of its data, in milliseconds since the epoch.
 */
class Series {

    /**
     * Stays 0 until it is assigned. No other value stands for an unknown time.
     */
    private long t;

    public long getT() {
        return t;
    }
}
