/*
 * Reads and writes the refresh interval, given in milliseconds as a long.
 */
package com.valdara.android.storm.app;

//preferences related interface
public interface IRefreshIntervalSettings {

    long getRefreshIntervalMillis();
    void setRefreshIntervalMillis(long refreshIntervalMillis);
}
