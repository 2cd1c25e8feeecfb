package com.valdara.android.storm.app;

/**
 * Base enum class for wind speed units
 */
public enum WindSpeedUnits {

    /**
     * miles per hour
     */
    MPH(0, "MPH"),

    /**
     * knots
     */
    KNOTS(1, "KTS"),

    /**
     * kilometers per hour
     */
    KMH(2, "KM/H"),

    /**
     * meters per second
     */
    MS(3, "M/S"),

    /**
     * Beaufort
     */
    BFT(4, "BFT");

    private final String label;
    private final int id;

    /**
     * Ids are persisted in preferences, so they must stay unique and unchanged; labels are for
     * display only.
     */
    WindSpeedUnits(int id, String label) {
        this.label = label;
        this.id = id;
    }

    /**
     * Retrieves wind speed units based on predefined id
     *
     * @param id predefined id
     * @return instance of units if there is one with this id, {@link #MPH} if no one
     * found
     */
    public static WindSpeedUnits valueOf(int id) {

        // Linear search over five values; the first match wins, so duplicate ids would hide later
        // constants.
        for (WindSpeedUnits u : values()) {
            if (u.getId() == id) {
                return u;
            }
        }

        // Any unknown id, such as the -1 used when no preference is stored, falls back to MPH.
        return MPH; //default
    }

    /**
     * Retrieves unit id
     *
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * Retrieves unit label
     *
     * @return unit label
     */
    public String getLabel() {
        return label;
    }
}
