package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds data and informs on data loading failed.
 */
public interface ILoadableDataHolder<T> extends IDataHolder<T> {
    /**
     * Observes the data loading.
     */
    interface IDataLoadingListener {
        /**
         * Notifies that data load was started.
         */
        void onDataLoadingStarted();

        /**
         * Notifies that data load was failed.
         */
        void onDataLoadingFailed();
    }

    /**
     * Loading states are 1 and 2, so a zero state is not valid.
     */
    @IntDef({IN_PROGRESS, IDLE})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadingState {
    }

    int IN_PROGRESS = 1;

    int IDLE = 2;

    /**
     * Adds the {@link IDataLoadingListener} to listen data's loading updates.
     *
     * @param dataListener the {@link IDataLoadingListener} instance to register.
     */
    void addDataLoadingListener(IDataLoadingListener dataListener);

    /**
     * Removes the {@link IDataLoadingListener} from the listeners list.
     *
     * @param dataListener the {@link IDataLoadingListener} instance to unregister.
     */
    void removeDataLoadingListener(IDataLoadingListener dataListener);

    /**
     * Returns IN_PROGRESS or IDLE.
     */
    @LoadingState int getLoadingState();
}
