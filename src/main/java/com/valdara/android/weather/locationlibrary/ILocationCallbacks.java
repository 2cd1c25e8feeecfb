/*
 * Three outcomes: a location arrives, the request fails with one of four ErrorType values and a
 * text reason, or receiving stops.
 */
package com.valdara.android.weather.locationlibrary;

/**
 * Receives the outcome of an {@link IRetrieveLocationRequest}.
 */
public interface ILocationCallbacks {

    enum ErrorType {
        SERVICE_DISABLE, EXECUTION_ERROR, PERMISSION_DENIED, NOT_APPROPRIATE_LOCATION_MODE
    }

    void onLocationReceived(android.location.Location location);

    void onFailToReceiveLocation(ErrorType type, String reason);

    void onDisconnectFromReceivingLocation();
}
