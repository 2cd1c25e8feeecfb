package com.valdara.android.weather.commons.graphics;

import android.graphics.Path;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.commons.instantiation.RestorableObject;

/**
 *
 * Class RestorablePath extends AndroidPath by adding restore state functionality.
 *
 */

public class RestorablePath extends Path implements RestorableObject
{
    /**
     * One pool is shared by every RestorablePath; instances come from get() and go back through
     * restore().
     */
    private static final InstancesPool<RestorablePath> INSTANCES_POOL = InstancesPoolFactory.
            createDefaultGrowableInstancePool(RestorablePath.class);

    private volatile boolean restored;

    public static RestorablePath getInstance()
    {
        return INSTANCES_POOL.get();
    }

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

    /**
     * Rewind clears the path for reuse by the next caller.
     */
    @Override
    public void restoreInstanceState()
    {
        rewind();
    }

    /**
     * Put an object to the ready for acquaring pool again. Since the pools should be the static
     * field clients should not wipe out this field, otherwise some illegal behavior will occur.
     */
    @Override
    public void restore()
    {
        INSTANCES_POOL.restore(this);
    }

    /**
     * The copy is taken from the pool rather than allocated, so the caller should hand it back
     * with restore() when done.
     */
    @Override
    public RestorableObject clone()
    {
        final RestorablePath instance = getInstance();
        instance.set(this);
        return instance;
    }
}
