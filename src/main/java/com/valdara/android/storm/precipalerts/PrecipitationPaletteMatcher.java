package com.valdara.android.storm.precipalerts;

import android.graphics.Color;

import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Maps rendered radar pixels to precipitation types through the palette colours and the
 * dBZ-derived ranges.
 */
public class PrecipitationPaletteMatcher {

    private static final String TAG = PrecipitationPaletteMatcher.class.getSimpleName();

    private final PrecipitationPalette palette;

    private final PrecipPaletteRanges paletteRanges;

    public PrecipitationPaletteMatcher(PrecipitationPalette palette, int precipLevelDbz) {
        this.palette = palette;

        paletteRanges = new PrecipPaletteRanges(precipLevelDbz);
    }

    /**
     * <p>Matches specific pixel with the first encountered palette element and returns associated
     * precipitation type. <strong>It's responsibility of the caller to make sure that pixel's alpha
     * is >0 before calling this method</strong>.</p>
     * @param pixel a pixel to match with the palette
     * @return a result from {@link PrecipitationType} or {@link PrecipitationType#NONE} if pixel
     *         doesn't match with any palette element or it is transparent, opaque black or white
     */
    public @PrecipitationType.PrecipitationTypeValues int getPrecipTypeFromPixel(int pixel) {
        if (palette == null) {
            throw new IllegalStateException("Precipitation palette is not initialized");
        }

        @PrecipitationType.PrecipitationTypeValues
        int result = PrecipitationType.NONE;

        // Skip transparent (0) and opaque black (-16777216) colors
        if (pixel != 0 && -16777216 != pixel) {
            // Skip white as well
            if (pixel != (-1)) {
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                PaletteElem matchedPaletteElem = palette.getElementRGB(r, g, b);
                if (matchedPaletteElem != null) {
                    int colorElemType = paletteRanges.getPrecipitationType(matchedPaletteElem.getNumber());
                    // result starts as NONE (0), so the OR gives exactly the matched type.
                    result |= colorElemType;
                } else {
                    // A colour missing from the palette gives NONE plus a warning rather than an
                    // error.
                    LoggerProvider.getLogger().w(TAG, "getPrecipTypeFromPixel :: invalid pixel " +
                            "color; possible palette/layer mismatch");
                }
            }
        }

        return result;
    }

}
