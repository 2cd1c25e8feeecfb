/*
 * Holds one palette entry: a name and element number fixed at construction, plus alpha, red, green
 * and blue channel values filled in afterwards through setters.
 */
package com.valdara.android.storm.precipalerts;

class PaletteElem {

    private String name;

    /**
     * When built by PrecipitationPaletteParser, this is the digits of the tag name;
     * PrecipPaletteRanges maps it to a precipitation type.
     */
    private int number;

    /**
     * Each channel stays 0 until its setter runs, and the parser calls a setter only when it meets
     * the matching child tag.
     */
    private int paletteEntryAlpha;

    private int paletteEntryRed;

    private int paletteEntryGreen;

    private int paletteEntryBlue;

    public PaletteElem(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getPaletteEntryAlpha() {
        return paletteEntryAlpha;
    }

    public void setPaletteEntryAlpha(int paletteEntryAlpha) {
        this.paletteEntryAlpha = paletteEntryAlpha;
    }

    public int getPaletteEntryRed() {
        return paletteEntryRed;
    }

    public void setPaletteEntryRed(int paletteEntryRed) {
        this.paletteEntryRed = paletteEntryRed;
    }

    public int getPaletteEntryGreen() {
        return paletteEntryGreen;
    }

    public void setPaletteEntryGreen(int paletteEntryGreen) {
        this.paletteEntryGreen = paletteEntryGreen;
    }

    public int getPaletteEntryBlue() {
        return paletteEntryBlue;
    }

    public void setPaletteEntryBlue(int paletteEntryBlue) {
        this.paletteEntryBlue = paletteEntryBlue;
    }
}
