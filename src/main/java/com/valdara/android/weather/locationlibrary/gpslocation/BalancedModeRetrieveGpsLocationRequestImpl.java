/*
 * Request made through its Builder whose getProvider prefers an enabled network provider, falls
 * back to enabled GPS, and returns null when both are off, which the base class reports as
 * SERVICE_DISABLE.
 */
package com.valdara.android.weather.locationlibrary.gpslocation;

import android.content.Context;
import android.location.LocationManager;

import com.valdara.android.weather.locationlibrary.IRetrieveLocationRequest;

/**
 * Balanced request: network location when it is on, otherwise GPS.
 */
public class BalancedModeRetrieveGpsLocationRequestImpl extends AbstractRetrieveGpsLocationRequest {

    /**
     * Private, so instances come only from the Builder.
     */
    private BalancedModeRetrieveGpsLocationRequestImpl(Context context, int requestTimeout) {
        super(context, requestTimeout);
    }

    @Override
    String getProvider(LocationManager locationManager) {
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : null;
    }

    public static class Builder {

        private final Context context;
        /**
         * Stays 0 when setRequestTimeout is never called; the base class then posts its timeout
         * with no delay, so the request ends almost at once with EXECUTION_ERROR.
         */
        private int requestTimeout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRequestTimeout(int requestTimeout) {
            this.requestTimeout = requestTimeout;
            return this;
        }

        public IRetrieveLocationRequest build() {
            return new BalancedModeRetrieveGpsLocationRequestImpl(context, requestTimeout);
        }
    }
}
