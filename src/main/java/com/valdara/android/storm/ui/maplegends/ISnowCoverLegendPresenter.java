/*
 * Presenter contract for the snow cover legend, adding nothing to IFragmentPresenter.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface ISnowCoverLegendPresenter extends IFragmentPresenter {
}
