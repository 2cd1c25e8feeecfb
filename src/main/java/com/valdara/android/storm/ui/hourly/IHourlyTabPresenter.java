/*
 * Tab presenter type with no members of its own beyond ITabPresenter.
 */
package com.valdara.android.storm.ui.hourly;

import com.valdara.android.storm.ui.homescreen.ITabPresenter;

public interface IHourlyTabPresenter extends ITabPresenter {

}
