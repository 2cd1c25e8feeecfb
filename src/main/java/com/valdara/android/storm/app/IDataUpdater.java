package com.valdara.android.storm.app;

import com.valdara.android.storm.location.database.dao.LocationInfo;

/**
 * Manages request of data.
 */
interface IDataUpdater<T> {
    /**
     * Executes an update operation using the provided parameters.
     * @param currentData the current data, may be {@code null}.
     * @param locationInfo the current location info, may be {@code null}.
     */
    void update(T currentData, LocationInfo locationInfo);
}
