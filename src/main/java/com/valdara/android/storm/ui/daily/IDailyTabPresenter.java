/*
 * Marker contract placing the daily tab presenter under the tab presenter interface.
 */
package com.valdara.android.storm.ui.daily;

import com.valdara.android.storm.ui.homescreen.ITabPresenter;

public interface IDailyTabPresenter extends ITabPresenter {
}
