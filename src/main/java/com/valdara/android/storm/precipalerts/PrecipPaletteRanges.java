package com.valdara.android.storm.precipalerts;

/**
 * This class contains resolved element number ranges for corresponding rain, mixed, ice, and snow.
 * In order to create new instance of this class, a minimum detectable DBZ level should be passed.
 */
public class PrecipPaletteRanges {

    private final int levelDbz;

    // Rain range min and max, inclusive.
    private final int rangeRainMin;

    private final int rangeRainMax;

    // Mixed range min and max, inclusive.
    private final int rangeMixedMin;

    private final int rangeMixedMax;

    // Ice range min and max, inclusive.
    private final int rangeIceMin;

    private final int rangeIceMax;

    // Snow range min and max, inclusive.
    private final int rangeSnowMin;

    private final int rangeSnowMax;

    /**
     * Worked example: levelDbz 20 gives rain 16..48, mixed 48..112, ice 48..176 and snow 48..240.
     * Integer division truncates, so levelDbz 21 also gives 16.
     */
    public PrecipPaletteRanges(int levelDbz) {
        this.levelDbz = levelDbz;

        final int rangeRainMin = (int) (levelDbz / 1.25); // Rain palette element numbers starting from..
        final int rangeRainMax = 64 - rangeRainMin; // Rain palette element numbers ending at..

        this.rangeRainMin = rangeRainMin;
        this.rangeRainMax = rangeRainMax;
        // Mixed, ice and snow all begin where rain ends, so the shared boundary number falls in
        // several ranges.
        this.rangeMixedMin = rangeRainMax;
        this.rangeMixedMax = rangeRainMax + rangeRainMin + this.rangeMixedMin;
        this.rangeIceMin = this.rangeMixedMin;
        this.rangeIceMax = this.rangeMixedMax + rangeRainMin + this.rangeIceMin;

        this.rangeSnowMin = this.rangeIceMin;
        this.rangeSnowMax = this.rangeIceMax + rangeRainMin + this.rangeSnowMin;
    }

    /**
     * Returns a precipitation type value, mapped to object's ranges, based on a specified palette element number.
     *
     * @param paletteElementNumber palette element number
     * @return a precipitation type mapped to object's ranges and based on the specified palette element number
     */
    @PrecipitationType.PrecipitationTypeValues
    public int getPrecipitationType(int paletteElementNumber) {
        // Rain is checked first, so a number on the rain/mixed boundary (48 when levelDbz is 20)
        // maps to RAIN.
        @PrecipitationType.PrecipitationTypeValues
        int precipType = PrecipitationType.NONE;

        if (inRangeIncluding(paletteElementNumber, rangeRainMin, rangeRainMax)) {
            precipType = PrecipitationType.RAIN;
        } else if (inRangeIncluding(paletteElementNumber, rangeMixedMin, rangeMixedMax) ||
                inRangeIncluding(paletteElementNumber, rangeIceMin, rangeIceMax)) {
            precipType = PrecipitationType.MIXED;
        } else if (inRangeIncluding(paletteElementNumber, rangeSnowMin, rangeSnowMax)) {
            precipType = PrecipitationType.SNOW;
        }

        return precipType;
    }

    /**
     * Compares specified value with the min and max values only: min <= value <= max.
     * If value falls between specified min and max inclusively, then it would be considered as 'included'.
     * Otherwise it will be out of the range.
     *
     * @param v value to compare with min and max
     * @param min minimum for the range
     * @param max maximum for the range
     * @return true if the value falls between specified min and max, inclusive
     */
    private boolean inRangeIncluding(int v, int min, int max) {
        return v >= min && v <= max;
    }

    public int getLevelDbz() {
        return levelDbz;
    }

    @Override
    public String toString() {
        return "PrecipPaletteRanges{" +
                "levelDbz=" + levelDbz +
                ", rangeRainMin=" + rangeRainMin +
                ", rangeRainMax=" + rangeRainMax +
                ", rangeMixedMin=" + rangeMixedMin +
                ", rangeMixedMax=" + rangeMixedMax +
                ", rangeIceMin=" + rangeIceMin +
                ", rangeIceMax=" + rangeIceMax +
                ", rangeSnowMin=" + rangeSnowMin +
                ", rangeSnowMax=" + rangeSnowMax +
                '}';
    }

    /**
     * Equality and hash depend only on levelDbz, since every range is derived from it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrecipPaletteRanges)) return false;

        PrecipPaletteRanges that = (PrecipPaletteRanges) o;

        return levelDbz == that.levelDbz;

    }

    @Override
    public int hashCode() {
        return levelDbz;
    }
}
