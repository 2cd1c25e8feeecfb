package com.valdara.android.storm.app;

/**
 * Enum of possible units for displaying precipitation amount.
 */
public enum PrecipitationAmountUnits {

    /** Inches. */
    INCHES(0, "IN"),

    /** Millimeters. */
    MILLIMETERS(1, "MM"),

    /** Centimeters. */
    CENTIMETERS(2, "CM");

    /**
     * Persisted identifier; ids must stay stable for saved choices to map back correctly.
     */
    private final int id;

    private final String label;

    PrecipitationAmountUnits(final int id, final String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Factory method to get an constant from it identifier.
     *
     * @param id identifier of the {@code PrecipitationAmountUnits} constant
     * @return enum constant, corresponding to the given {@code id}
     */
    public static PrecipitationAmountUnits valueOf(final int id) {
        for (PrecipitationAmountUnits units : values()) {
            if (units.getId() == id) {
                return units;
            }
        }
        // Any unknown id falls back to INCHES instead of returning null.
        return INCHES;
    }

    /**
     * Returns unique identifier of this constant.
     *
     * @return precipitation amount units id
     */
    public int getId() {
        return id;
    }

    /**
     * Returns label representing this constant.
     *
     * @return precipitation amount units label
     */
    public String getLabel() {
        return label;
    }

}
