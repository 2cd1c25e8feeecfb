/*
 * Each constant is a distance unit with an integer id for storage and a short label for display,
 * and converts meters to its own unit and back through MeasurementUnitsConverter. The static
 * valueOf(int) turns a stored id back into a constant. Stored ids therefore depend on these
 * numbers: changing one makes saved preferences resolve to a different unit.
 */
package com.valdara.android.storm.app;

import com.valdara.android.weather.commons.MeasurementUnitsConverter;

public enum DistanceUnits {

    MILES(0, "mi") {

        @Override
        public int valueOfMeters(float meters) {
            // Math.round rounds to the nearest whole unit with halves going up, so 2.5 becomes 3
            // and any distance under half a unit reports 0.
            return Math.round(MeasurementUnitsConverter.convertMetersToMiles(meters));
        }

        @Override
        public float metersValueOf(float miles) {
            return MeasurementUnitsConverter.convertMilesToMeters(miles);
        }
    },

    KILOMETERS(1, "km"){

        @Override
        public int valueOfMeters(float meters) {
            return Math.round(MeasurementUnitsConverter.convertMetersToKM(meters));
        }

        @Override
        public float metersValueOf(float km) {
            return MeasurementUnitsConverter.convertKMToMeters(km);
        }
    },

    NMI(2, "nmi"){

        @Override
        public int valueOfMeters(float meters) {
            return Math.round(MeasurementUnitsConverter.convertMetersToNMI(meters));
        }

        @Override
        public float metersValueOf(float nmi) {
            return MeasurementUnitsConverter.convertNMIToMeters(nmi);
        }
    };

    private final int id;
    private final String label;

    DistanceUnits(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Scans the constants in a loop. An id that matches none, such as the -1 default used by the
     * settings class, falls back to MILES instead of throwing.
     */
    public static DistanceUnits valueOf(int id) {
        final DistanceUnits[] allUnits = values();
        for (DistanceUnits units : allUnits) {
            if (units.getId() == id) {
                return units;
            }
        }
        return MILES;
    }

    public abstract int valueOfMeters(float meters);

    /**
     * The parameter is named miles, but each constant reads it in its own unit; KILOMETERS, for
     * example, treats it as kilometers.
     */
    public abstract float metersValueOf(float miles);

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

}
