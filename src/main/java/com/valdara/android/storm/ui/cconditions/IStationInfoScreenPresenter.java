/*
 * Presenter type for the station info screen, adding no members to the activity presenter
 * contract.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.IActivityPresenter;

public interface IStationInfoScreenPresenter extends IActivityPresenter {
}
