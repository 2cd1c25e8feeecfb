/*
 * Builds pools that grow on demand: get reuses a free instance or asks the delegate for a new one,
 * and restore resets the instance and keeps it with no upper limit. A pool therefore ends up
 * holding as many instances as were ever out at once.
 */
package com.valdara.android.weather.commons.instantiation;

import java.util.ArrayDeque;

/**
 * Makes growable pools: they create an instance whenever none is free and keep every restored one.
 */
public class InstancesPoolFactory
{
    public static <T extends RestorableObject> InstancesPool<T> createGrowableInstancePool(
            final InstancesPool.Delegate<T> delegate)
    {
        return new GrowableInstancesPool<>(delegate);
    }

    /**
     * Pool whose instances come from the public no-argument constructor of {@code type}.
     */
    public static <T extends RestorableObject> InstancesPool<T> createDefaultGrowableInstancePool(
            final Class<T> type)
    {
        return createGrowableInstancePool(new InstancesPool.Delegate<T>()
        {
            @Override
            public T create()
            {
                try
                {
                    // Needs a public no-argument constructor; a failure becomes an unchecked
                    // IllegalStateException.
                    return type.newInstance();
                }
                catch (InstantiationException | IllegalAccessException e)
                {
                    throw new IllegalStateException("cannot instantiate " + type, e);
                }
            }

            @Override
            public String getName()
            {
                return type.getName();
            }
        });
    }

    private static class GrowableInstancesPool<T extends RestorableObject> implements InstancesPool<T>
    {
        private final InstancesPool.Delegate<T> delegate;
        private final ArrayDeque<T> freeInstances = new ArrayDeque<>();

        GrowableInstancesPool(InstancesPool.Delegate<T> delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public T get()
        {
            T instance;
            // The lock covers only the poll, so a new instance is created outside it.
            synchronized (freeInstances)
            {
                instance = freeInstances.poll();
            }
            if (instance == null)
            {
                instance = delegate.create();
            }
            // Cleared on every hand-out so the next restore of this instance is accepted.
            instance.setRestored(false);
            return instance;
        }

        @Override
        public void restore(T instance)
        {
            synchronized (freeInstances)
            {
                // Checked under the lock, so two restores of one instance, even on different
                // threads, queue it only once.
                if (instance.isRestored())
                {
                    return;
                }
                instance.restoreInstanceState();
                instance.setRestored(true);
                // Push and poll both work at the head, so the most recently restored instance is
                // reused first.
                freeInstances.push(instance);
            }
        }

        @Override
        public String toString()
        {
            return delegate.getName();
        }
    }
}
