package com.valdara.android.storm.ui.settingstab;

import com.valdara.android.storm.ui.homescreen.ITabPresenter;

/**
 * @see SettingsTabPresenterImpl
 */
public interface ISettingsTabPresenter extends ITabPresenter {
}
