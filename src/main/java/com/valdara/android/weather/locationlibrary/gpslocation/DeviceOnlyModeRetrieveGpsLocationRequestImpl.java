/*
 * Request made through its Builder whose getProvider returns GPS only while it is on and null
 * otherwise; network location is never used, even when enabled.
 */
package com.valdara.android.weather.locationlibrary.gpslocation;

import android.content.Context;
import android.location.LocationManager;

import com.valdara.android.weather.locationlibrary.IRetrieveLocationRequest;

/**
 * Device-only request: the GPS receiver alone.
 */
public class DeviceOnlyModeRetrieveGpsLocationRequestImpl extends AbstractRetrieveGpsLocationRequest {

    /**
     * Private, so instances come only from the Builder.
     */
    private DeviceOnlyModeRetrieveGpsLocationRequestImpl(Context context, int requestTimeout) {
        super(context, requestTimeout);
    }

    @Override
    String getProvider(LocationManager locationManager) {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : null;
    }

    public static class Builder {

        private final Context context;
        /**
         * Stays 0 unless set; the timeout is then posted with no delay and the request gives up
         * almost immediately.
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
            return new DeviceOnlyModeRetrieveGpsLocationRequestImpl(context, requestTimeout);
        }
    }
}
