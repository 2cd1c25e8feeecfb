/*
 * A temperature is placed between its two neighbouring anchors and their colours are blended
 * channel by channel; the Celsius and range methods both end in the Fahrenheit lookup.
 */
package com.valdara.android.storm.utils;

import android.content.Context;

import com.valdara.android.weather.commons.MeasurementUnitsConverter;

/**
 * The app's temperature colours: a spectrum from cold purple to hot red, interpolated between
 * anchor temperatures in Fahrenheit.
 */
public class ColorProvider {

    /**
     * Must stay ascending and the same length as ANCHOR_COLORS, since the lookup walks both by a
     * shared index.
     */
    private static final int[] ANCHOR_TEMPS_F = {-20, 0, 20, 40, 60, 70, 80, 90, 110};
    private static final int[] ANCHOR_COLORS = {0xFF9E7BFF, 0xFF5D5DFF, 0xFF3FA9F5, 0xFF2EC4B6,
            0xFF7BC043, 0xFFF6D743, 0xFFF9A03F, 0xFFF2612D, 0xFFD7263D};
    private static final int SPECTRUM_STEP_F = 10;

    private static final ColorProvider INSTANCE = new ColorProvider();

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static ColorProvider getInstance(Context context) {
        return INSTANCE;
    }

    public int getAppColorFromFahrenheit(double tempF) {
        int last = ANCHOR_TEMPS_F.length - 1;
        // Values at or beyond either end clamp to the end colour, which also makes the loop below
        // stop before the last index.
        if (tempF <= ANCHOR_TEMPS_F[0]) {
            return ANCHOR_COLORS[0];
        }
        if (tempF >= ANCHOR_TEMPS_F[last]) {
            return ANCHOR_COLORS[last];
        }
        int i = 1;
        while (tempF > ANCHOR_TEMPS_F[i]) {
            i++;
        }
        // For 65°F the loop stops at i = 5 (70), so fraction = (65 − 60) / (70 − 60) = 0.5;
        // exactly 60 gives i = 4 and fraction 1, the pure 60 colour.
        float fraction = (float) ((tempF - ANCHOR_TEMPS_F[i - 1]) / (ANCHOR_TEMPS_F[i] - ANCHOR_TEMPS_F[i - 1]));
        return blend(ANCHOR_COLORS[i - 1], ANCHOR_COLORS[i], fraction);
    }

    public int getAppColorFromCelsius(double tempC) {
        return getAppColorFromFahrenheit(MeasurementUnitsConverter.celsiusToFahrenheit(tempC));
    }

    /**
     * Colours from {@code minF} to {@code maxF} in steps of 10 degrees, both ends included.
     */
    public int[] getAppColorSpectrumFromFahrenheitRange(int minF, int maxF) {
        // Ceiling of the span over 10: 30 to 75 gives 5 steps and colours for 30, 40, 50, 60, 70
        // and 75; 30 to 70 gives 4 and ends at 70 without a repeat; maxF at or below minF yields
        // one colour.
        int steps = Math.max(0, (maxF - minF + SPECTRUM_STEP_F - 1) / SPECTRUM_STEP_F);
        int[] colors = new int[steps + 1];
        for (int i = 0; i < steps; i++) {
            colors[i] = getAppColorFromFahrenheit(minF + i * SPECTRUM_STEP_F);
        }
        colors[steps] = getAppColorFromFahrenheit(maxF);
        return colors;
    }

    /**
     * Interpolates alpha, red, green and blue separately, one byte per pass; a channel going 100
     * to 200 at fraction 0.25 becomes 125, and rounded values stay within 0–255, so no channel
     * spills into the next.
     */
    private static int blend(int from, int to, float fraction) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            result |= Math.round(a + (b - a) * fraction) << shift;
        }
        return result;
    }
}
