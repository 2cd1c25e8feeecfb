/*
 * Presenter for the conditions tile, adding click handling for station info and the data-source
 * name.
 */
package com.valdara.android.storm.ui.cconditions;

public interface IConditionsTilePresenter extends ICConditionsTilePresenter {

    void onStationInfoClick();

    void onDatasourceNameClick();

}
