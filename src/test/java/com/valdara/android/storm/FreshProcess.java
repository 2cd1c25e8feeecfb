/*
 * Resets the app's static state by reflection, looking fields up by name, so renaming any of those
 * fields makes every test fail at setup. The open database and the request queue are closed or
 * stopped before their fields are nulled, so they are shut down before being dropped. Maps are
 * cleared in place instead of replaced.
 */
package com.valdara.android.storm;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.RequestQueue;
import com.squareup.otto.Bus;
import com.valdara.android.storm.location.database.LocationSQLiteOpenHelperImpl;
import com.valdara.android.weather.AdsManager;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.dataproviderlibrary.VolleyManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Robolectric keeps one class loader for all tests, while a phone starts each app in a new process.
 * Before each test's app is created, the per-process singletons go back to their start: the location
 * database helper, ButterKnife's click debouncing (a click at the end of a test leaves it off), the
 * pages' view state cache, the home screen's buses, the handlers on the two app-wide event buses, the
 * ads manager with the ad targeting it holds, and the Volley request queue: a queue lets a request wait
 * for an earlier one to the same address, and a test that ends before its answer is handed on to its
 * (then cleared) main looper would hold every later request to that address.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    /**
     * Loads a class by name through this plugin's class loader, which reaches package-private
     * classes that cannot be named from here.
     */
    private Class<?> load(String packagePrivateClass) {
        return ReflectionHelpers.loadClass(getClass().getClassLoader(), packagePrivateClass);
    }

    @Override
    public void onSetupApplicationState() {
        LocationSQLiteOpenHelperImpl database =
                ReflectionHelpers.getStaticField(LocationSQLiteOpenHelperImpl.class, "instance");
        if (database != null) {
            database.close();
        }
        ReflectionHelpers.setStaticField(LocationSQLiteOpenHelperImpl.class, "instance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(AdsManager.class, "INSTANCE", null);
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        if (requestQueue != null) {
            // Stopped before it is dropped, so its dispatcher threads end rather than keep serving
            // a queue that no test can reach.
            requestQueue.stop();
        }
        ReflectionHelpers.setStaticField(VolleyManager.class, "requestQueue", null);
        // Drops the view state cache instance; the home screen bus map that follows is cleared in
        // place, which keeps the map object its class holds.
        ReflectionHelpers.setStaticField(load("com.valdara.android.storm.ui.datascreen.ViewStateCacheProviderImpl"),
                "instance", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(load("com.valdara.android.storm.ui.homescreen.HomeScreenBusProvider"),
                "busMap")).clear();
        // Empties the subscribers and producers registered on both buses, so objects left by
        // earlier tests stop receiving events; the bus objects themselves stay the same.
        for (Bus bus : new Bus[]{BusProvider.getUiBus(), BusProvider.getBackendBus()}) {
            for (String handlers : new String[]{"handlersByType", "producersByType"}) {
                ((Map<?, ?>) ReflectionHelpers.getField(bus, handlers)).clear();
            }
        }
    }
}
