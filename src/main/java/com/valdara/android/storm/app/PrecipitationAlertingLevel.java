package com.valdara.android.storm.app;

/**
 * Enum of possible levels (types) of precipitation alerting.
 */
public enum PrecipitationAlertingLevel {

    /** Detect light and heavier precipitation. */
    LIGHT(1 /* id */, 15 /* minimum dBZ */),

    /** Detect moderate and heavier precipitation. */
    MODERATE(2, 30),

    /** Detect only heavy precipitation. */
    HEAVY(3, 40);

    /**
     * Stored in preferences; ids must stay stable for saved settings to map back to the same
     * level.
     */
    private final int id;

    private final int minDbz;

    private PrecipitationAlertingLevel(final int id, final int minDbz) {
        this.id = id;
        this.minDbz = minDbz;
    }

    /**
     * Factory method to get an constant from it identifier.
     *
     * @param id identifier of the {@code PrecipitationAlertingLevel} constant
     * @return enum constant, corresponding to the given {@code id}
     */
    public static PrecipitationAlertingLevel valueOf(final int id) {
        for (PrecipitationAlertingLevel level : values()) {
            if (level.getId() == id) {
                return level;
            }
        }
        // Unknown ids, including the -1 default when nothing is saved, fall back to LIGHT.
        return LIGHT;
    }

    /**
     * Returns unique identifier of current enum constant.
     *
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * Return minimum threshold in dBZ (decibel strength) at which alerts will be issued.<br>
     * @return minimum dBZ value
     */
    public int getMinDbz() {
        return minDbz;
    }

}
