/*
 * Marker for the alerts tab presenter; adds nothing beyond ITabPresenter.
 */
package com.valdara.android.storm.ui.alerts;

import com.valdara.android.storm.ui.homescreen.ITabPresenter;

public interface IAlertsTabPresenter extends ITabPresenter {
}
