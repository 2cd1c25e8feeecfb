package com.valdara.android.storm.location.database.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Location Info Data access interface which declares behaviour dealing with storing entries of type of
 * {@link LocationInfo} to database
 *
 * @see IDao
 */
public interface ILocationInfoDao extends IDao<LocationInfo> {

    /**
     * Ordering choices for retrieveSavedLocations: by last update time or by fixed position.
     */
    int ORDER_BY_LAST_UPDATE_TIME = 1;
    int ORDER_BY_FIXED_POSITION = 2;

    /**
     * Searches collection of saved location info in database ordered by type of ordering which specified in
     * {@link OrderingType}.
     *
     * @return list of saved locations info.
     */
    List<LocationInfo> retrieveSavedLocations();

    /**
     * Searches location info in database by provided location.
     *
     * @param location instance of {@link Location} which used for retrieving proper {@link LocationInfo}.
     * @return found location info if any
     */
    LocationInfo getByLocation(Location location);

    // ordering types
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderingType{
    }
}
