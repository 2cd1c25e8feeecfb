package com.valdara.android.storm.ui.settingstab;

import com.valdara.android.storm.ui.homescreen.ITabView;

/**
 * @see SettingsTabFragment
 */
public interface ISettingsTabView extends ITabView {
}
