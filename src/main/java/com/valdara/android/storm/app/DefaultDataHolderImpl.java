/*
 * Holds one value of type T and notifies a set of listeners each time setData replaces it. A
 * listener added for the first time is immediately called with the current value, which may be
 * null. The listener set is a LinkedHashSet, so callbacks run in registration order and a
 * duplicate registration is ignored.
 */
package com.valdara.android.storm.app;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.LinkedHashSet;
import java.util.Set;

class DefaultDataHolderImpl<T> implements IDataHolder<T> {

    /**
     * Starts as null, so early listeners are first called with null.
     */
    private T data;

    protected final Set<IDataListener<T>> dataListeners = new LinkedHashSet<>();
    /**
     * Uses the runtime subclass name, so log lines name the concrete holder.
     */
    protected final String tag = getClass().getSimpleName();

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void addDataListener(IDataListener<T> dataListener) {
        if (dataListener == null) {
            LoggerProvider.getLogger().w(tag, "addDataListener :: skipping, listener is null");
            return;
        }
        LoggerProvider.getLogger().d(tag, "addDataListener :: listener = " + dataListener);
        boolean addedForFirstTime = false;
        synchronized (dataListeners) {
            addedForFirstTime = dataListeners.add(dataListener);
            if (addedForFirstTime) {
                LoggerProvider.getLogger().d(tag, "addDataListener :: listener = " + dataListener + "; added for a first time");
            }
        }
        // Replay happens only on the first add, outside the lock; re-adding an existing listener
        // triggers no callback.
        if (addedForFirstTime) {
            dataListener.onDataChanged(this, data);
        }
    }

    @Override
    public void removeDataListener(IDataListener<T> dataListener) {
        if (dataListener == null) {
            LoggerProvider.getLogger().w(tag, "removeDataListener :: skipping, listener is null");
            return;
        }
        LoggerProvider.getLogger().d(tag, "removeDataListener :: listener = " + dataListener);
        synchronized (dataListeners) {
            dataListeners.remove(dataListener);
        }
    }

    /**
     * Listeners are notified on every call, even when the new value equals the old one.
     */
    void setData(T data) {
        this.data = data;
        notifyListenersDataChanged();
    }

    protected void notifyListenersDataChanged() {
        // Copying under the lock lets listeners add or remove listeners from inside their
        // callbacks while the copy is iterated.
        final Set<IDataListener<T>> listenersSnapshot = new LinkedHashSet<>();
        synchronized (dataListeners) {
            listenersSnapshot.addAll(dataListeners);
        }
        for (IDataListener<T> l : listenersSnapshot) {
            l.onDataChanged(this, data);
        }
    }
}
