/*
 * Refine screen view: shows name and nickname, reports save errors, shows a tutorial, and closes
 * with a result code and a location.
 */
package com.valdara.android.storm.ui.locationscreen;

import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.IActivityView;

public interface IRefineLocationView extends IActivityView {

    void displayLocationName(String name);

    void displayNickname(String nickname);

    void displaySavingError(String message);

    void closeView(int resultCode, LocationInfo locationInfo);

    void showTutorial();
}
