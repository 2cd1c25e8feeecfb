/*
 * Tab presenter type for current conditions; it adds no members to the tab contract.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.homescreen.ITabPresenter;

public interface ICurrentConditionsTabPresenter extends ITabPresenter {
}
