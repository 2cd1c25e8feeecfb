/*
 * Presenter contract for the wind speed legend, adding nothing to IFragmentPresenter.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface IWindSpeedLegendPresenter extends IFragmentPresenter {
}
