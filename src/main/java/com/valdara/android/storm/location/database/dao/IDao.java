package com.valdara.android.storm.location.database.dao;

import java.util.Collection;
import java.util.List;

/**
 * Data access storing interface which declares behaviour providing operations of storing entries to database.
 *
 * @param <T>   type of entries for storing.
 */
public interface IDao<T> {

    /**
     * Saves / persists provided entries to database
     *
     * @param data entries for storing
     * @return The number of rows affected
     */
    int persist(Collection<T> data);

    /**
     * Saves /persists provided entry to database
     *
     * @param data entry for storing
     * @return The number of rows affected
     */
    int persist(T data);

    /**
     * Loads all entries from database
     *
     * @return list of entries read from database
     */
    List<T> retrieve();

    /**
     * Loads entry from database by provided id.
     *
     * @param id unique identifier for search in database
     * @return entry with specified id
     */
    T retrieve(int id);

    /**
     * Deletes entry in database by unique identifier of entry.
     *
     * @param data entry for deleting.
     */
    void remove(T data);

}
