package com.valdara.android.storm.app;

import com.valdara.android.storm.location.database.dao.LocationInfo;

import java.util.List;
import java.util.Map;

/**
 * A marker interface including all the methods, that must be defined in the ApplicationLevelResource
 * No other user is allowed to call these method, even though they are public. In order to prevent this rule from breaking accidentally, we
 * having made this interface package local.
 * <p>
 * Make sure, that only allowed classes can use this interface.
 */
interface IBaseSavedLocationInfoEditor extends ISavedLocationInfosEditor {

    /**
     * Called with the full saved list after each edit, not only the changed entries.
     */
    interface ISavedLocationInfosEditedListener {
        public void onSavedLocationInfosEdited(List<LocationInfo> savedLocationInfos);
    }

    void registerListener(ISavedLocationInfosEditedListener listener);

    void unregisterListener(ISavedLocationInfosEditedListener listener);

    List<LocationInfo> getSavedLocationInfos();

    /**
     * The map is keyed by location info id, as in the current location manager.
     */
    void setLocationInfos(Map<Integer, LocationInfo> locationInfos);
}
