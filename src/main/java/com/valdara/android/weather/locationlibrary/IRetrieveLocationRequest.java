package com.valdara.android.weather.locationlibrary;

/**
 * A one-shot request for the device position.
 */
public interface IRetrieveLocationRequest {

    /**
     * The outcome arrives through the callbacks; a failure may come before this returns.
     */
    void retrieveLocation(ILocationCallbacks callbacks);
}
