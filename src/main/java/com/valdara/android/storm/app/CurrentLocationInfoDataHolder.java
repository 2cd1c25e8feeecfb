/*
 * Feeds location data from a GPS data holder into this holder and calls back its listeners on the
 * UI thread. The GPS listener ignores the first update it receives after construction or the
 * latest beginLoading. On the next update it detaches itself and passes that LocationInfo to
 * setData. The failure listener forwards the error code to setError. All three listener
 * notifications are reposted to the main looper, so subscribers get them on the UI thread
 * whichever thread triggered them.
 */
package com.valdara.android.storm.app;

import android.os.Handler;
import android.os.Looper;

import com.valdara.android.storm.location.database.dao.LocationInfo;

class CurrentLocationInfoDataHolder extends DefaultCurrentLocationInfoDataHolder {
    //counts onDataChanged() calls; data is taken starting from the second call
    private int callsCounter;
    //listens to the gps location data holder
    private final IDataHolder.IDataListener<LocationInfo> gpsDataListener = new IDataHolder.IDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(IDataHolder<LocationInfo> dataHolder, LocationInfo data) {
            callsCounter++;
            // Example: the first call raises the counter to 1 and does nothing more. The second
            // raises it to 2, passes this check, and unsubscribes, so later updates from the same
            // holder never reach this listener.
            if (callsCounter > 1) {
                dataHolder.removeDataListener(this);
                CurrentLocationInfoDataHolder.this.setData(data);
            }
        }
    };

    private final ICurrentLocationDataHolder.ILocationLoadingFailedListener loadingFailedListener = new ICurrentLocationDataHolder.ILocationLoadingFailedListener() {
        @Override
        public void onLocationLoadingFailed(ICurrentLocationDataHolder locationDataHolder,
                int errorCode) {
            CurrentLocationInfoDataHolder.this.setError(errorCode);
        }
    };
    /**
     * Bound to the main looper when the holder is constructed, so posted notifications run on the
     * UI thread after the current call returns, not synchronously.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void beginLoading() {
        super.beginLoading();
        //new loading - reset the calls counter
        callsCounter = 0;
    }

    IDataHolder.IDataListener<LocationInfo> getGpsDataListener() {
        return gpsDataListener;
    }

    ICurrentLocationDataHolder.ILocationLoadingFailedListener getLoadingFailedListener() {
        return loadingFailedListener;
    }

    @Override
    protected void notifyListenersLoadingStarted() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The qualified super call runs the base notification; calling the overridden
                // method here would only post another Runnable, again and again.
                CurrentLocationInfoDataHolder.super.notifyListenersLoadingStarted();
            }
        });
    }

    @Override
    protected void notifyListenersLoadingFailed() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                CurrentLocationInfoDataHolder.super.notifyListenersLoadingFailed();
            }
        });
    }

    @Override
    protected void notifyListenersDataChanged() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                CurrentLocationInfoDataHolder.super.notifyListenersDataChanged();
            }
        });
    }
}
