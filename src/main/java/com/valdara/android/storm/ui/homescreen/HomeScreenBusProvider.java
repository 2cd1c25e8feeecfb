/*
 * Hands out one Otto Bus per string tag, creating it on first request and returning that same
 * instance on every later request.
 */
package com.valdara.android.storm.ui.homescreen;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

class HomeScreenBusProvider {

    public static final String HOME_SCREEN_MAP_BUS_TAG =
            "HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG";


    private static Map<String, Bus> busMap = new HashMap<>();


    static Bus getBus(String tag) {
        // Locking the map stops two threads from each creating a separate bus for the same tag.
        synchronized (busMap) {
            Bus bus = busMap.get(tag);
            if (bus == null) {
                bus = new Bus(tag);
                busMap.put(tag, bus);
            }
            return bus;
        }
    }

}
