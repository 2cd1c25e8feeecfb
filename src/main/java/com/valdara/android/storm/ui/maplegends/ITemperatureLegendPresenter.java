/*
 * Presenter contract for the temperature legend, adding nothing to IFragmentPresenter.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface ITemperatureLegendPresenter extends IFragmentPresenter {
}
