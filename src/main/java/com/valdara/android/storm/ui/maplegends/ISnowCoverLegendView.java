/*
 * View contract for the snow cover legend, which draws its scale in the given precipitation amount
 * units.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.ui.IFragmentView;

public interface ISnowCoverLegendView extends IFragmentView {
    void showScale(PrecipitationAmountUnits units);
}
