package com.valdara.android.weather.locationlibrary.gpslocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.valdara.android.weather.locationlibrary.ILocationCallbacks;
import com.valdara.android.weather.locationlibrary.IRetrieveLocationRequest;

/**
 * One-shot request through the platform LocationManager: the first fix of the mode's provider
 * goes to the callbacks; no enabled provider, a missing permission or no fix before the timeout
 * is reported as a failure.
 */
abstract class AbstractRetrieveGpsLocationRequest implements IRetrieveLocationRequest {

    private final LocationManager locationManager;
    private final int requestTimeout;
    /**
     * Timeouts run on the main looper, which also delivers the updates, so a fix and the timeout
     * never run at the same time.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * requestTimeout is in milliseconds, as postDelayed takes it.
     */
    AbstractRetrieveGpsLocationRequest(Context context, int requestTimeout) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.requestTimeout = requestTimeout;
    }

    /**
     * @return the enabled provider this mode uses, or null when there is none.
     */
    abstract String getProvider(LocationManager locationManager);

    @Override
    public void retrieveLocation(ILocationCallbacks callbacks) {
        // The provider is chosen on each call, so a provider switched on or off between calls is
        // seen.
        final String provider = getProvider(locationManager);
        if (provider == null) {
            callbacks.onFailToReceiveLocation(ILocationCallbacks.ErrorType.SERVICE_DISABLE,
                    "No location provider enabled.");
            return;
        }
        // One object per call acts as both the update listener and the timeout runnable, so stop()
        // can cancel both by that identity.
        final SingleFixListener listener = new SingleFixListener(callbacks);
        try {
            // Zero minimum time and distance, so the first fix is delivered as soon as the
            // provider has one.
            locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            callbacks.onFailToReceiveLocation(ILocationCallbacks.ErrorType.PERMISSION_DENIED,
                    e.getMessage());
            return;
        }
        // The timeout is posted only after registration succeeds, so a failed registration leaves
        // nothing pending.
        handler.postDelayed(listener, requestTimeout);
    }

    /**
     * Listens for the first fix; run() is the timeout.
     */
    private class SingleFixListener implements LocationListener, Runnable {

        private final ILocationCallbacks callbacks;

        SingleFixListener(ILocationCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onLocationChanged(Location location) {
            // stop() runs first, so the callbacks get onDisconnectFromReceivingLocation before the
            // location.
            stop();
            callbacks.onLocationReceived(location);
        }

        @Override
        public void run() {
            stop();
            callbacks.onFailToReceiveLocation(ILocationCallbacks.ErrorType.EXECUTION_ERROR,
                    "No location received in " + requestTimeout + " ms.");
        }

        /**
         * Clears both the pending timeout and the updates, whichever of them fired.
         */
        private void stop() {
            handler.removeCallbacks(this);
            locationManager.removeUpdates(this);
            callbacks.onDisconnectFromReceivingLocation();
        }
    }
}
