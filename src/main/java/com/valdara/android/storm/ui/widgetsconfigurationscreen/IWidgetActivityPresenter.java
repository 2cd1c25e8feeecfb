package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import android.os.Bundle;

import com.valdara.android.storm.ui.IWidgetPresenter;

/**
 * Class represents interface for widget activities presenting
 */

public interface IWidgetActivityPresenter extends IWidgetPresenter {

    /**
     * Called after {@link Activity#onCreate(Bundle)}
     * @param savedInstanceState If the activity is being re-initialized after previously being
     *     shut down then this Bundle contains the data it most recently supplied in
     *     {@link Activity#onSaveInstanceState(Bundle)}. <b>Note: Otherwise it is null.</b>
     */
    void onCreate(Bundle savedInstanceState);

    /**
     *Called after {@link Activity#onDestroy()}
     */
    void onDestroy();


    /**
     * Called after {@link Activity#onPause()}
     */
    void onPause();

    /**
     * Called after {@link Activity#onResume()}
     */
    void onResume();

    /**
     * Called after {@link Activity#onPostResume()}
     */
    void onPostResume();

    /**
     * Called after {@link Activity#onStart()}
     */
    void onStart();

    /**
     * Called after {@link Activity#onStop()}
     */
    void onStop();

    /**
     * Called when the application state is no longer valid (user changed theme in settings)
     */
    void onAppThemeRequest();

    /**
     * Called to retrieve per-instance state from an activity before being killed
     * @param outState A Bundle in which to place any state information you wish to save.
     */
    void onSaveInstanceState(Bundle outState);

}
