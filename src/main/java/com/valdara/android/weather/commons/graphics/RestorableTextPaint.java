/*
 * Gives TextPaint objects that are taken from one shared static growable pool through getInstance
 * and handed back through restore, so paints can be reused.
 */
package com.valdara.android.weather.commons.graphics;

import android.text.TextPaint;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.commons.instantiation.RestorableObject;

public class RestorableTextPaint extends TextPaint implements RestorableObject
{
    private static final InstancesPool<RestorableTextPaint> INSTANCES_POOL = InstancesPoolFactory.
            createDefaultGrowableInstancePool(RestorableTextPaint.class);

    private volatile boolean restored;

    public static RestorableTextPaint getInstance()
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
        // reset() returns every paint setting to the TextPaint defaults, so a reused paint keeps
        // nothing from its last user.
        reset();
    }

    @Override
    public void restore()
    {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public RestorableTextPaint clone()
    {
        // The copy also comes from the pool, so callers must hand it back with restore.
        final RestorableTextPaint instance = getInstance();
        instance.set(this);
        return instance;
    }
}
