package com.valdara.android.storm.app;

/**
 * Enumerates the pressure units supported by the app.
 */
public enum PressureUnits {
    MB(0, "mb"),
    /**
     * The stored ids are what gets persisted, so they must stay stable once written.
     */
    IN_HG(1, "''");

    private final int id;
    private final String label;

    PressureUnits(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Return a valid enum value based on the passed in int value.
     *
     * @param value
     *            int value representing the pressure units.
     * @return pressure units enum value corresponding to the passed int value if it is supported by the app, IN_HG
     *         otherwise.
     */
    public static PressureUnits valueOf(int value) {
        // Any id that matches no constant, such as the -1 used when nothing is stored, falls back
        // to IN_HG.
        PressureUnits result = IN_HG;

        // Linear scan over values(); the first constant with a matching id wins.
        for (PressureUnits e : PressureUnits.values()) {
            if (e.getId() == value) {
                result = e;
                break;
            }
        }

        return result;
    }
}
