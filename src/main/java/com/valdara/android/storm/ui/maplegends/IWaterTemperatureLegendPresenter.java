/*
 * Presenter contract for the water temperature legend, adding nothing to IFragmentPresenter.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface IWaterTemperatureLegendPresenter extends IFragmentPresenter {
}
