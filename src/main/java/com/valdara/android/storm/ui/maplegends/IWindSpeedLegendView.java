/*
 * View contract for the wind speed legend, which draws its scale in the given wind speed units.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.ui.IFragmentView;

public interface IWindSpeedLegendView extends IFragmentView {
    void showScale(WindSpeedUnits units);
}
