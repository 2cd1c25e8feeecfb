/*
 * Station info screen view: shows station details, a no-data state, or composite data-source text.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.IActivityView;

public interface IStationInfoView extends IActivityView {

    void showStationInfo(StationInfoViewData data);

    void showNoData();

    void showCompositeDatasourceInfo(String dsInfo);

}
