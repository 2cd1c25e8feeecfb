/*
 * Location data holder that also records a location-loading error code and reports it to failure
 * listeners. setError stores the code, notifies the failure listeners, then sets null data.
 * Through the parent, that null marks loading as failed and passes null to data listeners. Any
 * later non-null location clears the code. A newly added failure listener has any recorded error
 * replayed to it right away.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.LinkedHashSet;
import java.util.Set;

class DefaultCurrentLocationInfoDataHolder extends DefaultLoadableDataHolderImpl<LocationInfo> implements
        ICurrentLocationDataHolder {

    /**
     * Insertion-ordered and duplicate-free; guarded by its own monitor for add, remove and
     * snapshot.
     */
    protected final Set<ILocationLoadingFailedListener> failedListeners = new LinkedHashSet<>();

    /**
     * ERROR_TYPE_NONE means no error is recorded; any other value is replayed to each newly added
     * failure listener.
     */
    private int lastError = ERROR_TYPE_NONE;

    @Override
    void setData(LocationInfo data) {
        // Only non-null data clears the error. setError's own setData(null) therefore keeps the
        // code it just stored.
        if (data != null) {
            lastError = ERROR_TYPE_NONE;
        }
        super.setData(data);
    }

    public int getLastError() {
        return lastError;
    }

    public void setError(int errorCode) {
        // The code is stored before notifying, so listeners receive it. The null data is set
        // afterwards, so data listeners that see null can read getLastError.
        lastError = errorCode;
        notifyFailedListeners();
        setData(null);
    }

    @Override
    public void addLocationLoadingFailedListener(ILocationLoadingFailedListener listener) {
        if (listener == null) {
            LoggerProvider.getLogger().w(tag, "addLocationLoadingFailedListener :: skipping, listener is null");
            return;
        }
        LoggerProvider.getLogger().d(tag, "addLocationLoadingFailedListener :: listener = " + listener);
        boolean addedForFirstTime = false;
        synchronized (failedListeners) {
            addedForFirstTime = failedListeners.add(listener);
            if (addedForFirstTime) {
                LoggerProvider.getLogger().d(tag, "addLocationLoadingFailedListener :: listener = " + listener + "; added for a first time");
            }
        }
        // Unlike data listeners, the error is replayed even when the listener was already
        // registered, and the call happens outside the lock.
        if (lastError != ERROR_TYPE_NONE) {
            listener.onLocationLoadingFailed(this, lastError);
        }
    }

    @Override
    public void removeLocationLoadingFailedListener(ILocationLoadingFailedListener listener) {
        if (listener == null) {
            LoggerProvider.getLogger().w(tag, "removeLocationLoadingFailedListener :: skipping, listener is null");
            return;
        }
        LoggerProvider.getLogger().d(tag, "removeLocationLoadingFailedListener :: listener = " + listener);
        synchronized (failedListeners) {
            failedListeners.remove(listener);
        }
    }

    /**
     * Resets the code without telling any listener.
     */
    protected void clearLastError() {
        lastError = ERROR_TYPE_NONE;
    }

    private void notifyFailedListeners() {
        // Listeners are copied under the lock and called outside it. A callback can then add or
        // remove listeners without disturbing the loop, and no lock is held during callbacks.
        final Set<ILocationLoadingFailedListener> listenersSnapshot = new LinkedHashSet<>();
        synchronized (failedListeners) {
            listenersSnapshot.addAll(failedListeners);
        }
        for (ILocationLoadingFailedListener l : listenersSnapshot) {
            l.onLocationLoadingFailed(this, lastError);
        }
    }
}
