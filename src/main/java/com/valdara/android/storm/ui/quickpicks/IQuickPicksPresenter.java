/*
 * Presenter contract for quick-pick toggles and for taps on forbidden quick picks.
 */
package com.valdara.android.storm.ui.quickpicks;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface IQuickPicksPresenter extends IFragmentPresenter {
    void onQuickPickStateChanged(String mapOverlayId, int mapOverlayType, boolean enable);
    void onNotifyQuickPickIsForbidden(String mapOverlayId);
}
