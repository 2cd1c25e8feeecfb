/*
 * View contract that renders one earthquake callout from a prepared CalloutEarthquakeItemViewInfo.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentView;

public interface ICalloutEarthquakeItemView extends IFragmentView {

    void showEarthquake(CalloutEarthquakeItemViewInfo calloutEarthquakeItemViewInfo);
}
