/*
 * Temperature units with fixed integer ids for storage; looking up an id that is not known gives
 * FAHRENHEIT.
 */
package com.valdara.android.storm.app;

public enum TemperatureUnits {

    FAHRENHEIT(0),
    CELSIUS(1);

    private final int id;

    TemperatureUnits(int id) {
        this.id = id;
    }

    /**
     * Scans values() in declaration order; an id such as -1 or 5 matches nothing and falls through
     * to FAHRENHEIT.
     */
    public static TemperatureUnits valueOf(int id) {
        for (TemperatureUnits units : values()) {
            if (units.getId() == id) {
                return units;
            }
        }
        return FAHRENHEIT;
    }

    public int getId() {
        return id;
    }
}
