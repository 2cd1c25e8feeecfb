package com.valdara.android.storm.ui.locationscreen;

/**
 * Interface for the different cache realizations.
 *
 * @param <T> The type of cached objects.
 */
interface ICache<T> {

    /**
     * Retrieves the object of type T from the cache associated with given criteria.
     *
     * @param criteriaString The location's criteria string.
     * @return The object of type T associated with given criteria string.
     */
    T get(final String criteriaString);

    /**
     * Puts the object of type T wrapped with criteria string key to the cache.
     *
     * @param criteriaString The location's criteria string.
     * @param object         The object associated with given criteria.
     */
    void put(final String criteriaString, final T object);

    /**
     * Removes the object of type T associated with given criteria from the cache.
     *
     * @param criteriaString The location's criteria string.
     */
    void remove(final String criteriaString);
}
