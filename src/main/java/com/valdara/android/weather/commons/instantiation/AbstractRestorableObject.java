/*
 * Base class that stores the pool's restored flag for a RestorableObject; subclasses still supply
 * restoreInstanceState, restore and a clone typed as their own class.
 */
package com.valdara.android.weather.commons.instantiation;

/**
 * Keeps the restored flag of a {@link RestorableObject}.
 */
public abstract class AbstractRestorableObject implements RestorableObject
{
    private volatile boolean restored;

    @Override
    public void setRestored(boolean restored)
    {
        this.restored = restored;
    }

    @Override
    public boolean isRestored()
    {
        return restored;
    }

    @Override
    public abstract AbstractRestorableObject clone();
}
