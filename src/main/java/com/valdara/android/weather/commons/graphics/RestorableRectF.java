/*
 * A RectF reused through a class-wide growable pool; restore sets its bounds to zero before it
 * goes back, and getInstance hands out a pooled or new rectangle.
 */
package com.valdara.android.weather.commons.graphics;

import android.graphics.RectF;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.commons.instantiation.RestorableObject;

/**
 * Pooled {@link RectF}: taken with getInstance(), handed back with restore().
 */
public class RestorableRectF extends RectF implements RestorableObject
{
    private static final InstancesPool<RestorableRectF> INSTANCES_POOL = InstancesPoolFactory.
            createDefaultGrowableInstancePool(RestorableRectF.class);

    private volatile boolean restored;

    public static RestorableRectF getInstance()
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
        // Emptying here means a rectangle taken from the pool never carries bounds from its last
        // user.
        setEmpty();
    }

    @Override
    public void restore()
    {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public RestorableRectF clone()
    {
        // Taken from the pool, so the clone is a pooled object that the caller must restore in
        // turn.
        final RestorableRectF instance = getInstance();
        instance.set(this);
        return instance;
    }
}
