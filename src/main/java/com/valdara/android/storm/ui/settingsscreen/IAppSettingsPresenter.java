package com.valdara.android.storm.ui.settingsscreen;

import com.valdara.android.storm.ui.IActivityPresenter;

/**
 * Presenter for the App Settings screen
 */
public interface IAppSettingsPresenter extends IActivityPresenter {
    /**
     * Called with the index of the newly selected page.
     */
    void onCurrentPageChanged(int index);
}
