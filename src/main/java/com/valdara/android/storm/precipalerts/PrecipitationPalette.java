package com.valdara.android.storm.precipalerts;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Precipitation palette definition.
 */
public class PrecipitationPalette {

    // Palette elements separated by their numbers.
    private List<PaletteElem> palette = new ArrayList<>();

    /**
     * A method which loads XML palette from specified resource id.
     * This palette will be cached in the internal template for later use.
     *
     * @param context current context
     * @param resId   a valid resource id in raw resources
     * @throws IOException  in case of IO failures
     * @throws SAXException in case of parsing failures
     */
    public void loadFromResourceXML(Context context, int resId) throws IOException, SAXException {
        // Throws if resId is not a raw resource, or if the XML fails to parse.
        parse(context.getResources().openRawResource(resId));
    }

    /**
     * Adds a palette element to the template.
     *
     * @param element  a palette element to add
     */
    public void addElement(PaletteElem element) {
        // Elements are kept in insertion order, which decides which entry wins in getElementRGB
        // when colours repeat.
        palette.add(element);
    }

    /**
     * Returns an instance of the {@link PaletteElem} with RGB values matching the specified ones.
     * Alpha is not considered while matching is performed.
     *
     * @param red   red element of the color
     * @param green green element of the color
     * @param blue  blue element of the color
     * @return an instance of {@link PaletteElem} with matching RGB elements or null if no match was found
     */
    public PaletteElem getElementRGB(int red, int green, int blue) {
        // Linear scan that returns the first RGB match, so duplicate colours resolve to the
        // earlier element and alpha is ignored.
        PaletteElem paletteElem;
        int size = palette.size();

        for (int i = 0; i < size; i++) {
            paletteElem = palette.get(i);

            if (paletteElem.getPaletteEntryRed() == red &&
                    paletteElem.getPaletteEntryGreen() == green &&
                    paletteElem.getPaletteEntryBlue() == blue) {
                return paletteElem;
            }

        }

        return null;
    }

    /**
     * Returns {@code true} if this palette template contains no elements.
     *
     * @return {@code true} if this palette template contains no elements
     */
    public boolean isEmpty() {
        return palette.isEmpty();
    }

    /**
     * A method to parse the specified input stream. This will create elements in
     * the palette and put them into the resulting list.
     *
     * @param inputStream the input stream to parse
     * @throws IOException  in case of IO failure
     * @throws SAXException in case of parsing failure
     */
    private void parse(InputStream inputStream) throws IOException, SAXException {
        // The stream is decoded with the platform default charset.
        InputStreamReader paletteISR = new InputStreamReader(inputStream);
        Xml.parse(paletteISR, new PrecipitationPaletteParser(this).getContentHandler());
        // Close is skipped if parsing throws, leaving the reader open.
        paletteISR.close();
    }

}
