package com.valdara.android.weather.commons.instantiation;

/**
 * An object that lives in an {@link InstancesPool}: taken with the pool's get(), handed back with
 * {@link #restore()}, which resets it through {@link #restoreInstanceState()}.
 */
public interface RestorableObject
{
    /**
     * Written by the pool: false when get() hands the object out, true once it is restored.
     */
    void setRestored(boolean restored);

    /**
     * True while the object is back in its pool and must not be used.
     */
    boolean isRestored();

    /**
     * Resets the state before the object returns to its pool.
     */
    void restoreInstanceState();

    /**
     * Hands the object back to its pool.
     */
    void restore();

    /**
     * The classes in this package take the copy from their pool.
     */
    RestorableObject clone();
}
