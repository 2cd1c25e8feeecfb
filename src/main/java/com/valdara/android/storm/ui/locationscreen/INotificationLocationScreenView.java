/*
 * Adds one more message, showNoUsLocation, to the location screen view.
 */
package com.valdara.android.storm.ui.locationscreen;

public interface INotificationLocationScreenView extends ILocationScreenView {

    void showNoUsLocation();

}
