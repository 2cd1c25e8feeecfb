/*
 * Turns palette XML into PaletteElem objects added to a PrecipitationPalette, driven by SAX
 * callbacks into the inner handler. A start tag whose name contains paletteElem opens a current
 * element, numbered from that name's digits. Each child tag's trimmed text is held in chars, and
 * on that child's end tag it is parsed as an int and routed to the matching channel setter. The
 * closing paletteElem tag appends the element and clears it. All parse state lives in the outer
 * instance, so one parser serves one document at a time.
 */
package com.valdara.android.storm.precipalerts;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Parses the precipitation palette XML.
 */
public class PrecipitationPaletteParser {

    private static final String KEY_PALETTE_ELEM = "paletteElem";

    private static final String KEY_PALETTE_ENTRY_ALPHA = "paletteEntryAlpha";

    private static final String KEY_PALETTE_ENTRY_RED = "paletteEntryRed";

    private static final String KEY_PALETTE_ENTRY_GREEN = "paletteEntryGreen";

    private static final String KEY_PALETTE_ENTRY_BLUE = "paletteEntryBlue";

    private static final String EMPTY_STR = "";

    /**
     * This pattern matches any non-digit, so replacing matches with the empty string keeps only
     * digits; for example paletteElem12 becomes 12.
     */
    private static final String ALL_CHARS_REGULAR_EXP = "[\\D]";

    // XML parser's content handler
    private final ContentHandler contentHandler;

    // Current palette being parsed
    private PrecipitationPalette palette;

    // Not null if some of the elements are currently being parsed
    private PaletteElem currentElement;

    // Not null if some characters are currently being parsed
    private String chars;

    /**
     * The handler is created once here and writes into the given palette.
     */
    public PrecipitationPaletteParser(PrecipitationPalette palette) {
        this.palette = palette;
        contentHandler = new ContentHandler();
    }

    /**
     * Returns the same handler on every call; PrecipitationPalette.parse hands it to Xml.parse.
     */
    public DefaultHandler2 getContentHandler() {
        return contentHandler;
    }

    /**
     * This {@link ContentHandler} parses the palette entries.
     */
    private final class ContentHandler extends DefaultHandler2 {

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // The check uses contains, so any tag name holding paletteElem starts an element; a
            // name with no digits leaves an empty string, and parseInt throws
            // NumberFormatException.
            if (qName != null && qName.contains(KEY_PALETTE_ELEM)) {
                // The clean number will be created by discarding all but numeric chars
                int cleanNumber = Integer.parseInt(qName.replaceAll(ALL_CHARS_REGULAR_EXP, EMPTY_STR));
                // A new start replaces any element not yet closed without adding it.
                currentElement = new PaletteElem(qName, cleanNumber);
            }
        }

        /**
         * Entity events are ignored.
         */
        @Override
        public void startEntity(String name) throws SAXException {
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // Each call replaces chars, so only the last text chunk before an end tag is kept.
            chars = new String(ch, start, length).trim();
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // Child tags that appear outside any open paletteElem are ignored.
            if (qName != null && currentElement != null) {
                if (qName.contains(KEY_PALETTE_ELEM)) {
                    palette.addElement(currentElement);
                    currentElement = null;
                } else if (chars != null) {
                    // Non-numeric text makes Integer.valueOf throw NumberFormatException.
                    int integerValue = Integer.valueOf(chars);
                    switch (qName) {
                        case KEY_PALETTE_ENTRY_ALPHA:
                            currentElement.setPaletteEntryAlpha(integerValue);
                            break;
                        case KEY_PALETTE_ENTRY_RED:
                            currentElement.setPaletteEntryRed(integerValue);
                            break;
                        case KEY_PALETTE_ENTRY_GREEN:
                            currentElement.setPaletteEntryGreen(integerValue);
                            break;
                        case KEY_PALETTE_ENTRY_BLUE:
                            currentElement.setPaletteEntryBlue(integerValue);
                            break;
                        // Child tags with other names are ignored.
                        default:
                            break;
                    }
                }
            }

            // Clearing after every end tag stops one child's text from being applied at a later
            // end tag.
            chars = null;
        }

        @Override
        public void endEntity(String name) throws SAXException {
        }
    }

}
