/*
 * A loadable data holder that also accepts data updaters and can start or stop polling.
 */
package com.valdara.android.storm.app;

interface IDataManager<T> extends ILoadableDataHolder<T> {
    void addDataUpdater(IDataUpdater<T> dataUpdater);

    void removeDataUpdater(IDataUpdater<T> dataUpdater);

    void startDataPolling();

    void stopDataPolling();
}
