package com.valdara.android.storm.app;

/**
 * Holds data.
 * To subscribe on data updates add instance of the {@link IDataListener} into {@link IDataHolder} and remove in case when there is no need to
 * receive updates.
 */
public interface IDataHolder<T> {

    /**
     * Observes the data changes.
     */
    interface IDataListener<T> {
        /**
         * Notifies that data was changed.
         *
         * @param dataHolder the current data holder.
         * @param newData    the new data.
         */
        void onDataChanged(IDataHolder<T> dataHolder, T newData);
    }

    /**
     * Adds the {@link IDataListener} to listen data updates.
     *
     * @param dataListener the {@link IDataListener} instance to register.
     */
    void addDataListener(IDataListener<T> dataListener);

    /**
     * Removes the {@link IDataListener} from the listeners list.
     *
     * @param dataListener the {@link IDataListener} instance to unregister.
     */
    void removeDataListener(IDataListener<T> dataListener);

    /**
     * @return data.
     */
    T getData();
}
