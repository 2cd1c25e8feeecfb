package com.valdara.android.storm.ui.locationscreen;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides otto communication for 'Search screen'
 */
class LocationScreenBusProvider {

    /**
     * Tag for event bus for communication search screen fragments with presenter
     */
    public static final String LOCATIONS_BUS_TAG = "LocationScreenBusProvider.LOCATIONS_BUS_TAG";

    /**
     * Otto buses by channel tag
     */
    private static final Map<String, Bus> busMap = new HashMap<>(2);

    private LocationScreenBusProvider() {
    }

    /**
     * Provide bus for otto communication
     *
     * @param channelTag tag for bus search
     * @return bus for the given tag, created on first request
     */
    static Bus getBus(String channelTag) {
        Bus bus;
        // Lookup and insert share one lock, so two threads asking for the same tag at once always
        // get the same Bus instance.
        synchronized (busMap) {
            bus = busMap.get(channelTag);
            if (bus == null) {
                // Each tag maps to exactly one Bus for the life of the process; buses are never
                // removed from the map.
                bus = new Bus(channelTag);
                busMap.put(channelTag, bus);
            }
        }
        return bus;
    }
}
