package com.valdara.android.weather.commons.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The application's two Otto buses: the UI bus delivers on the main thread (events posted from
 * other threads are handed to it), the backend bus on any thread.
 */
public class BusProvider
{
    /**
     * ThreadEnforcer.MAIN rejects posts from other threads, so post() moves them to the main
     * thread first.
     */
    private static final Bus UI_BUS = new Bus(ThreadEnforcer.MAIN, "ui")
    {
        @Override
        public void post(final Object event)
        {
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                super.post(event);
            }
            else
            {
                // Re-enters this post() on the main thread, where it takes the first branch; for
                // such callers delivery happens later.
                new Handler(Looper.getMainLooper()).post(() -> post(event));
            }
        }
    };

    private static final Bus BACKEND_BUS = new Bus(ThreadEnforcer.ANY, "backend");

    public static Bus getUiBus()
    {
        return UI_BUS;
    }

    public static Bus getBackendBus()
    {
        return BACKEND_BUS;
    }
}
