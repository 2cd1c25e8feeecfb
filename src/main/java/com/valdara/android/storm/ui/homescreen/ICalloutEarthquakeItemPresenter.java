/*
 * Marker type for earthquake callout presenters; it adds nothing to ICalloutItemPresenter.
 */
package com.valdara.android.storm.ui.homescreen;

public interface ICalloutEarthquakeItemPresenter extends ICalloutItemPresenter {
}
