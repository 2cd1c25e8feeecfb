/*
 * Caches one value of type T, refreshes it when it expires, and fans results out to data, loading
 * and updater listeners. Subclasses implement doUpdateData to start a load and
 * getDataTimeToLiveMillis to set expiry; beginLoading marks a load as running, and setData stores
 * the result with a time-to-live, resets the loading state and notifies listeners. When polling is
 * on, setData schedules a main-looper message after the time-to-live, and its handler calls
 * updateData again, forming a refresh loop that stopDataPolling breaks by clearing the message.
 * Each listener set has its own lock, and all callbacks run on snapshots outside those locks.
 */
package com.valdara.android.storm.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

abstract class AbstractDataManager<T> implements IDataManager<T> {

    private static final int MSG_INITIATE_DATA_UPDATE = 1;

    protected final String tag = getClass().getSimpleName();

    /**
     * Either IDLE or IN_PROGRESS, switched by beginLoading and stopLoading; setData resets it
     * through stopLoading.
     */
    private int currentLoadingState = IDLE;

    /**
     * Built on the main looper, so each scheduled refresh, and the updateData and doUpdateData it
     * calls, runs on the main thread.
     */
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper(), new DataPollingHandlerCallbackImpl());

    /**
     * Null until the first setData; afterwards always a CachedData, whose data may itself be null
     * after a failed load.
     */
    private final AtomicReference<CachedData<T>> dataRef = new AtomicReference<>();

    private final Set<IDataListener<T>> listeners = new LinkedHashSet<>();

    private final Set<IDataLoadingListener> loadingListeners = new LinkedHashSet<>();

    private final Set<IDataUpdater<T>> dataUpdaters = new LinkedHashSet<>();

    /**
     * Volatile so that a start or stop on one thread is visible to setData running on another.
     */
    private volatile boolean pollingStarted;

    AbstractDataManager() {
        currentLoadingState = IDLE;
    }

    @Override
    public int getLoadingState() {
        return currentLoadingState;
    }

    /**
     * Returns whatever is cached, even when it is missing or expired, and in that case also starts
     * a refresh whose result arrives later through listeners. Example: with a 60000 ms
     * time-to-live stored at t = 0, a call at t = 30000 returns the value without updating, while
     * a call at t = 70000 returns the same stale value and calls updateData. Before any setData it
     * returns null.
     */
    @Override
    public final T getData() {
        T data = null;
        boolean updateData;
        CachedData<T> cachedData = dataRef.get();
        if (null != cachedData) {
            data = cachedData.getData();
            updateData = (null == data) || cachedData.isExpired();
        } else {
            updateData = true;
        }

        LoggerProvider.getLogger().d(tag, "getData :: updateData = " + updateData);
        if (updateData) {
            updateData();
        }
        LoggerProvider.getLogger().d(tag, "getData :: data = " + data);
        return data;
    }

    @Override
    public void addDataLoadingListener(IDataLoadingListener listener) {
        if (null == listener) {
            LoggerProvider.getLogger()
                    .w(tag, "addDataLoadingListener :: skipping, listener is null");
            return;
        }

        boolean listenerAdded;
        LoggerProvider.getLogger()
                .d(tag, "addDataLoadingListener :: listener = " + listener);
        synchronized (loadingListeners) {
            listenerAdded = loadingListeners.add(listener);
            if (listenerAdded) {
                LoggerProvider.getLogger()
                        .d(tag, "addDataLoadingListener :: listener = " + listener + "; added for a first time");
            }
        }

        // A listener that joins while a load runs is told about the start it missed; one that
        // joins while idle hears nothing.
        if (listenerAdded && IN_PROGRESS == currentLoadingState) {
            listener.onDataLoadingStarted();
        }
    }

    @Override
    public void removeDataLoadingListener(IDataLoadingListener listener) {
        if (null == listener) {
            LoggerProvider.getLogger()
                    .w(tag, "removeDataListener :: skipping, listener is null");
            return;
        }

        LoggerProvider.getLogger()
                .d(tag, "removeDataListener :: listener = " + listener);
        synchronized (loadingListeners) {
            loadingListeners.remove(listener);
        }
    }

    @Override
    public final void addDataListener(IDataListener<T> listener) {
        if (null == listener) {
            LoggerProvider.getLogger()
                    .w(tag, "addDataListener :: listener = " + listener + "; listener is null, ignoring");
            return;
        }

        boolean listenerAdded;
        LoggerProvider.getLogger()
                .d(tag, "addDataListener :: listener = " + listener);
        synchronized (listeners) {
            listenerAdded = listeners.add(listener);
            if (listenerAdded) {
                LoggerProvider.getLogger()
                        .d(tag, "addDataListener :: listener = " + listener
                                + "; added listener for a first time");
            }
        }

        // A new data listener immediately receives the current value through getData, which may be
        // null and may itself start a refresh.
        if (listenerAdded) {
            T data = getData();
            LoggerProvider.getLogger().d(tag, "addDataListener :: listener = " + listener
                    + "; notifying listener about latest data state [" + data + "]");
            listener.onDataChanged(this, data);
        }
    }

    @Override
    public final void removeDataListener(IDataListener<T> listener) {
        if (null == listener) {
            return;
        }

        boolean listenerRemoved;
        LoggerProvider.getLogger()
                .d(tag, "removeDataListener :: listener = " + listener);
        synchronized (listeners) {
            listenerRemoved = listeners.remove(listener);
        }
        if (listenerRemoved) {
            LoggerProvider.getLogger()
                    .d(tag, "removeDataListener :: listener = " + listener + "; removed");
        } else {
            LoggerProvider.getLogger()
                    .d(tag, "removeDataListener :: listener = " + listener + "; listener was not added");
        }
    }

    @Override
    public final void addDataUpdater(IDataUpdater<T> updater) {
        if (null == updater) {
            LoggerProvider.getLogger()
                    .w(tag, "addDataUpdater :: updater = " + updater + "; updater is null, ignoring");
            return;
        }

        LoggerProvider.getLogger()
                .d(tag, "addDataUpdater :: updater = " + updater);
        synchronized (dataUpdaters) {
            dataUpdaters.add(updater);
        }
    }

    @Override
    public final void removeDataUpdater(IDataUpdater<T> updater) {
        if (null == updater) {
            return;
        }

        boolean updaterRemoved;
        LoggerProvider.getLogger()
                .d(tag, "removeDataUpdater :: updater = " + updater);
        synchronized (dataUpdaters) {
            updaterRemoved = dataUpdaters.remove(updater);
        }
        if (updaterRemoved) {
            LoggerProvider.getLogger()
                    .d(tag, "removeDataUpdater :: updater = " + updater + "; removed");
        } else {
            LoggerProvider.getLogger()
                    .d(tag, "removeDataUpdater :: updater = " + updater + "; listener was not added");
        }
    }

    @Override
    public void startDataPolling() {
        LoggerProvider.getLogger()
                .d(tag, "startDataPolling");
        pollingStarted = true;

        // Worked case: a value cached 20000 ms ago with a 60000 ms time-to-live leaves 40000 ms,
        // so the refresh message is rescheduled for 40000 ms from now and nothing loads yet. With
        // no cache, or with the time left at zero or below, a load starts at once.
        boolean updateNeeded = true;
        CachedData<T> cachedData = dataRef.get();
        if (null != cachedData) {
            long timeLeftToLiveMillis = cachedData.getTimeLeftToLiveMillis();
            if (0 < timeLeftToLiveMillis) {
                LoggerProvider.getLogger()
                        .d(tag, "startDataPolling :: polling data in " + timeLeftToLiveMillis + " milliseconds");
                updateNeeded = false;
                // Removing first keeps at most one pending refresh message when polling is started
                // repeatedly.
                uiThreadHandler.removeMessages(MSG_INITIATE_DATA_UPDATE);
                uiThreadHandler.sendEmptyMessageDelayed(MSG_INITIATE_DATA_UPDATE, timeLeftToLiveMillis);
            }
        }

        if (updateNeeded) {
            LoggerProvider.getLogger()
                    .d(tag, "startDataPolling :: no cached data available");
            updateData();
        }
    }

    @Override
    public void stopDataPolling() {
        LoggerProvider.getLogger()
                .d(tag, "stopDataPolling");
        pollingStarted = false;
        // Clearing the pending message breaks the refresh loop; a load already running still ends
        // in setData, which then schedules nothing because pollingStarted is false.
        uiThreadHandler.removeMessages(MSG_INITIATE_DATA_UPDATE);
    }

    /**
     * Marks a load as running and tells every loading listener; addDataLoadingListener reads the
     * same state for listeners that join later.
     */
    protected void beginLoading() {
        currentLoadingState = IN_PROGRESS;
        notifyListenersLoadingStarted();
    }

    void stopLoading() {
        currentLoadingState = IDLE;
    }

    /**
     * Listeners are called in registration order, since the LinkedHashSet order carries into the
     * snapshot list.
     */
    final void notifyListenersDataChanged(T data) {
        List<IDataListener<T>> listenersSnapshot = new ArrayList<>();
        synchronized (listeners) {
            listenersSnapshot.addAll(listeners);
        }

        for (IDataListener<T> listener : listenersSnapshot) {
            LoggerProvider.getLogger()
                    .d(tag, "notifyListenersDataChanged :: listener = " + listener + ", data = " + data);
            listener.onDataChanged(this, data);
        }
    }

    void notifyListenersLoadingStarted() {
        Set<IDataLoadingListener> listenersSnapshot = new LinkedHashSet<>();

        synchronized (loadingListeners) {
            listenersSnapshot.addAll(loadingListeners);
        }

        for (IDataLoadingListener listener : listenersSnapshot) {
            listener.onDataLoadingStarted();
        }
    }

    void notifyListenersLoadingFailed() {
        Set<IDataLoadingListener> listenersSnapshot = new LinkedHashSet<>();

        synchronized (loadingListeners) {
            listenersSnapshot.addAll(loadingListeners);
        }

        for (IDataLoadingListener listener : listenersSnapshot) {
            listener.onDataLoadingFailed();
        }
    }

    /**
     * Hands a freshly received value and the location it was requested for to each registered
     * updater in registration order, without caching it or notifying data listeners.
     */
    final void updateReceivedData(T data, LocationInfo requestedLocation) {
        List<IDataUpdater<T>> updatersSnapshot = new ArrayList<>();

        synchronized (dataUpdaters) {
            updatersSnapshot.addAll(dataUpdaters);
        }

        for (IDataUpdater<T> updater : updatersSnapshot) {
            LoggerProvider.getLogger()
                    .d(tag, "updateReceivedData :: updater = " + updater + ", data = " + data);
            updater.update(data, requestedLocation);
        }
    }

    /**
     * The new CachedData is stamped with the current time, so expiry counts from this call.
     */
    final void setData(T data) {
        LoggerProvider.getLogger()
                .d(tag, "setData :: data = " + data);
        long dataTimeToLiveMillis = getDataTimeToLiveMillis();
        dataRef.set(new CachedData<>(data, dataTimeToLiveMillis));

        stopLoading();

        // A null value counts as a failed load: loading listeners hear the failure first, then
        // data listeners still receive the null.
        if (null == data) {
            notifyListenersLoadingFailed();
        }

        notifyListenersDataChanged(data);
        // A time-to-live of zero or below means the value never expires and polling schedules no
        // further refresh.
        if (pollingStarted && 0 < dataTimeToLiveMillis) {
            uiThreadHandler.sendEmptyMessageDelayed(MSG_INITIATE_DATA_UPDATE, dataTimeToLiveMillis);
        }
    }

    void updateData() {
        LoggerProvider.getLogger()
                .d(tag, "updateData");
        // Any pending scheduled refresh is dropped so an on-demand update is not followed by a
        // redundant timed one.
        uiThreadHandler.removeMessages(MSG_INITIATE_DATA_UPDATE);
        doUpdateData();
    }

    /**
     * Implementations start a load here; only setData stores a result and resets the loading
     * state.
     */
    abstract void doUpdateData();

    /**
     * The returned value sets both the expiry of each cached value and the delay between polled
     * refreshes; zero or below disables both.
     */
    abstract long getDataTimeToLiveMillis();

    private class DataPollingHandlerCallbackImpl implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            boolean handled;
            // Only MSG_INITIATE_DATA_UPDATE is sent by this class; anything else is logged and
            // reported as unhandled, so the Handler falls back to its own handleMessage.
            switch (msg.what) {
                case MSG_INITIATE_DATA_UPDATE:
                    handled = true;
                    updateData();
                    break;

                default:
                    handled = false;
                    LoggerProvider.getLogger()
                            .w(tag, "handleMessage :: unknown message [" + msg + "]");
            }

            return handled;
        }
    }

    /**
     * Immutable record of one value with its creation time and time-to-live; expiry is computed on
     * demand from the wall clock.
     */
    static class CachedData<T> {

        private final long timeCreatedMillis = System.currentTimeMillis();

        private final T data;

        private final long timeToLiveMillis;

        CachedData(T data, long timeToLiveMillis) {
            this.data = data;
            this.timeToLiveMillis = timeToLiveMillis;
        }

        T getData() {
            return data;
        }

        boolean isExpired() {
            // Expired only once elapsed time strictly exceeds a positive time-to-live: with 60000
            // ms, 60000 ms elapsed is still fresh and 60001 ms is expired, while a time-to-live of
            // 0 never expires.
            return (0 < timeToLiveMillis)
                    && (timeToLiveMillis < System.currentTimeMillis() - timeCreatedMillis);
        }

        long getTimeLeftToLiveMillis() {
            // Goes negative once expired; for example, a 60000 ms time-to-live after 75000 ms
            // gives -15000.
            return timeToLiveMillis - (System.currentTimeMillis() - timeCreatedMillis);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof CachedData)) {
                return false;
            }

            CachedData<?> that = (CachedData<?>) o;

            if (timeCreatedMillis != that.timeCreatedMillis) {
                return false;
            }

            if (timeToLiveMillis != that.timeToLiveMillis) {
                return false;
            }

            return data != null ? data.equals(that.data) : that.data == null;
        }

        @Override
        public int hashCode() {
            // Each long is folded to an int by XOR of its high and low 32 bits, matching the three
            // fields compared in equals.
            int result = (int) (timeCreatedMillis ^ (timeCreatedMillis >>> 32));
            result = 31 * result + (data != null ? data.hashCode() : 0);
            result = 31 * result + (int) (timeToLiveMillis ^ (timeToLiveMillis >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "CachedData{" +
                    "timeCreatedMillis=" + timeCreatedMillis +
                    ", data=" + data +
                    ", timeToLiveMillis=" + timeToLiveMillis +
                    '}';
        }
    }
}
