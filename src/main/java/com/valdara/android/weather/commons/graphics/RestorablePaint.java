/*
 * A Paint reused through a class-wide growable pool instead of being allocated each time. Callers
 * take one with getInstance and hand it back with restore, which resets it to default settings
 * first.
 */
package com.valdara.android.weather.commons.graphics;

import android.graphics.Paint;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.commons.instantiation.RestorableObject;

/**
 * Pooled {@link Paint}: taken with getInstance(), handed back with restore().
 */
public class RestorablePaint extends Paint implements RestorableObject
{
    /**
     * Shared by every RestorablePaint; new instances come from the public no-argument constructor.
     */
    private static final InstancesPool<RestorablePaint> INSTANCES_POOL = InstancesPoolFactory.
            createDefaultGrowableInstancePool(RestorablePaint.class);

    private volatile boolean restored;

    public static RestorablePaint getInstance()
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

    @Override
    public void restoreInstanceState()
    {
        reset();
    }

    @Override
    public void restore()
    {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public RestorablePaint clone()
    {
        // The copy comes from the pool, not a fresh allocation, so it must also be restored when
        // done.
        final RestorablePaint instance = getInstance();
        instance.set(this);
        return instance;
    }
}
