package com.valdara.android.storm.app;

/**
 * <p>This enumeration represents location info types.</p>
 *
 */
public enum LocationInfoType {
    /**
     * Default location info type.
     */
    EMPTY(-1),

    /**
     * GPS location info type.
     */
    GPS(0),

    /**
     * Search location info type.
     */
    SEARCH(1);

    private final int id;

    LocationInfoType(int id) {
        this.id = id;
    }

    /**
     * Unlike Enum.valueOf(String), this never throws; an unmatched id returns EMPTY, whose own id
     * -1 matches the settings default.
     */
    public static LocationInfoType valueOf(int id) {
        final LocationInfoType[] values = values();
        for (LocationInfoType value : values) {
            if (value.getId() == id) {
                return value;
            }
        }
        return EMPTY;
    }

    public int getId() {
        return id;
    }
}
