package com.valdara.android.weather.dataproviderlibrary;

/**
 * A source of data whose requests are sent under a tag and can be cancelled by it.
 */
public interface IDataProvider {

    /**
     * Cancels every queued or running request sent under this tag.
     */
    void cancel(String tag);
}
