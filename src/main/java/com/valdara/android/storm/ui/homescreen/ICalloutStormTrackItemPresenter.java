/*
 * Marker type for storm-track callout presenters, adding nothing to ICalloutItemPresenter.
 */
package com.valdara.android.storm.ui.homescreen;

public interface ICalloutStormTrackItemPresenter extends ICalloutItemPresenter {
}
