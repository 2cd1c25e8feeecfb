package com.valdara.android.weather.commons.instantiation;

/**
 * A pool of reusable instances.
 */
public interface InstancesPool<T extends RestorableObject>
{
    /**
     * Returns a free instance, creating one when none is free.
     */
    T get();

    /**
     * Resets the instance and keeps it for a later {@link #get()}; an instance already restored is ignored.
     */
    void restore(T instance);

    /**
     * Creates the pool's instances.
     */
    interface Delegate<T>
    {
        /**
         * Called whenever get() finds no free instance; each call must return a new object.
         */
        T create();

        /**
         * Serves as the pool's toString().
         */
        String getName();
    }
}
