/*
 * A PointF reused through a class-wide growable pool: getInstance takes a free point or makes one,
 * and restore zeroes it and keeps it for reuse.
 */
package com.valdara.android.weather.commons.graphics;

import android.graphics.PointF;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.commons.instantiation.RestorableObject;

/**
 * Pooled {@link PointF}: taken with getInstance(), handed back with restore().
 */
public class RestorablePointF extends PointF implements RestorableObject
{
    private static final InstancesPool<RestorablePointF> INSTANCES_POOL = InstancesPoolFactory.
            createDefaultGrowableInstancePool(RestorablePointF.class);

    /**
     * Set by the pool on restore and cleared on get; volatile so other threads see the current
     * state.
     */
    private volatile boolean restored;

    public static RestorablePointF getInstance()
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
        set(0f, 0f);
    }

    @Override
    public void restore()
    {
        // A second restore of the same point is ignored by the pool, so the point is not queued
        // twice.
        INSTANCES_POOL.restore(this);
    }

    @Override
    public RestorablePointF clone()
    {
        final RestorablePointF instance = getInstance();
        instance.set(this);
        return instance;
    }
}
