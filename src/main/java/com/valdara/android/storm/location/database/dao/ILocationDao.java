package com.valdara.android.storm.location.database.dao;

import java.util.List;

/**
 * Location Data access interface which declares behaviour dealing with storing entries of type of {@link Location}
 * to database
 *
 * @see IDao
 */
public interface ILocationDao extends IDao<Location> {

    /**
     * Searches collection of entries whose location type equals to provided type.
     *
     * @param type of locations which used for search.
     * @return list of entries whose type equals to specified type.
     */
    List<Location> retrieveByType(Location.Type type);

    /**
     * Searches location in database by values provided in {@link Location} instance.
     *
     * @param data instance of {@link Location} which provides set of needed values for criteria of search.
     * @return unique identifier of entry in database
     */
    long findLocationId(Location data);
}
