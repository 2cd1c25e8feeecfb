/*
 * Replaces android.util.Xml.parse(Reader, ContentHandler) in tests. Each call builds a new
 * namespace-aware SAX parser, gives it the caller's handler and feeds it the reader.
 */
package com.valdara.android.storm;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Stand-in for the device's native Expat behind android.util.Xml.parse, which Robolectric's
 * runtime lacks: the JDK's SAX parser, namespace aware as Expat is.
 */
@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    protected static void parse(Reader in, ContentHandler contentHandler) throws IOException, SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // With namespace awareness on, the handler gets namespace URIs and local names in its
            // element callbacks.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(contentHandler);
            reader.parse(new InputSource(in));
        } catch (ParserConfigurationException e) {
            // A configuration failure is wrapped so the method throws only what the replaced parse
            // declares.
            throw new SAXException(e);
        }
    }
}
