package com.valdara.android.storm.ui.ads;

/**
* Callback used when Activity needs to notify the fragment about updated targeting.
*/
public interface IAdTargetingActivityCallback {

    /**
     * True once targeting is ready; polled every tick by the presenter, which loads the ad as soon
     * as this returns true.
     */
    boolean isTargetingUpdated();
}
