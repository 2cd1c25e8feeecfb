package com.valdara.android.weather.commons.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A thread pool shared by the background work of the whole application.
 */
public class SharedExecutorsService
{
    /**
     * At least two threads even on one core; tasks beyond the thread count wait in the pool's
     * unbounded queue.
     */
    private static final ExecutorService EXECUTOR =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static void executeRunnable(Runnable runnable)
    {
        EXECUTOR.execute(runnable);
    }
}
