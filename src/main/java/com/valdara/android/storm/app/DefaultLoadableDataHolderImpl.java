/*
 * Extends the data holder with loading listeners that learn when a load starts or fails. Callers
 * invoke beginLoading before a load and deliver the outcome through setData. A null result signals
 * failure to loading listeners before data listeners receive null. A listener registered while a
 * load is in progress is told at once that loading started.
 */
package com.valdara.android.storm.app;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Adds a loading state to the data holder: beginLoading sets it to IN_PROGRESS, and any setData sets
 * it back to IDLE.
 */
class DefaultLoadableDataHolderImpl<T> extends DefaultDataHolderImpl<T> implements ILoadableDataHolder<T> {

    /**
     * Insertion-ordered, duplicate-free set guarded by its own monitor.
     */
    protected final Set<IDataLoadingListener> loadingListeners = new LinkedHashSet<>();

    /**
     * Holds either IDLE or IN_PROGRESS from ILoadableDataHolder.
     */
    protected int currentLoadingState = IDLE;

    @Override
    public void addDataLoadingListener(IDataLoadingListener loadingListener) {
        if (loadingListener == null) {
            LoggerProvider.getLogger().w(tag, "addDataLoadingListener :: skipping, listener is null");
            return;
        }
        LoggerProvider.getLogger().d(tag, "addDataLoadingListener :: listener = " + loadingListener);
        boolean addedForFirstTime = false;
        synchronized (loadingListeners) {
            addedForFirstTime = loadingListeners.add(loadingListener);
            if (addedForFirstTime) {
                LoggerProvider.getLogger().d(tag, "addDataLoadingListener :: listener = " + loadingListener + "; added for a first time");
            }
        }
        // Start is replayed only to first-time listeners and only while a load is running; nothing
        // is replayed for a past failure.
        if (addedForFirstTime && currentLoadingState == IN_PROGRESS) {
            loadingListener.onDataLoadingStarted();
        }
    }

    @Override
    public void removeDataLoadingListener(IDataLoadingListener loadingListener) {
        if (loadingListener == null) {
            LoggerProvider.getLogger().w(tag, "removeDataListener :: skipping, listener is null");
            return;
        }
        LoggerProvider.getLogger().d(tag, "removeDataListener :: listener = " + loadingListener);
        synchronized (loadingListeners) {
            loadingListeners.remove(loadingListener);
        }
    }

    @Override
    public int getLoadingState() {
        return currentLoadingState;
    }

    public void beginLoading() {
        // Notifies each time it is called, even if already IN_PROGRESS.
        currentLoadingState = IN_PROGRESS;
        notifyListenersLoadingStarted();
    }

    public void stopLoading() {
        // Changes the state silently; no listener is told.
        currentLoadingState = IDLE;
    }

    protected void notifyListenersLoadingStarted() {
        // Callbacks run on a copy taken under the lock, so listeners may register or unregister
        // during them.
        final Set<IDataLoadingListener> listenersSnapshot = new LinkedHashSet<IDataLoadingListener>();
        synchronized (loadingListeners) {
            listenersSnapshot.addAll(loadingListeners);
        }
        for (IDataLoadingListener l : listenersSnapshot) {
            l.onDataLoadingStarted();
        }
    }

    protected void notifyListenersLoadingFailed() {
        final Set<IDataLoadingListener> listenersSnapshot = new LinkedHashSet<>();
        synchronized (loadingListeners) {
            listenersSnapshot.addAll(loadingListeners);
        }
        for (IDataLoadingListener l : listenersSnapshot) {
            l.onDataLoadingFailed();
        }
    }

    @Override
    void setData(T data) {
        // The state is set to IDLE first so every callback sees it. For setData(null): the state
        // becomes IDLE, loading listeners get onDataLoadingFailed, then data listeners get null.
        stopLoading();
        if (data == null) {
            notifyListenersLoadingFailed();
        }
        super.setData(data);
    }
}
