/*
 * View contract for the temperature legend, which draws its scale in the given temperature units.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.ui.IFragmentView;

public interface ITemperatureLegendView extends IFragmentView {
    void showScale(TemperatureUnits units);
}
