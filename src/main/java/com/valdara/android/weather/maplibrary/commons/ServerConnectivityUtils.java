/*
 * Runs blocking HTTP GET requests and holds each whole response body in memory. loadBytes returns
 * the body, and loadAndParseXml feeds it to a namespace-aware SAX parser. Both go through load,
 * which turns any status other than 200, and any I/O error, into ConnectionException and
 * disconnects in every case. Parse and parser-setup errors become XmlParseException, so a caller
 * can tell a failed download from a failed parse.
 */
package com.valdara.android.weather.maplibrary.commons;

import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.dataprovider.exception.XmlParseException;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * HTTP GET requests of the map library.
 */
public class ServerConnectivityUtils {

    /**
     * Used for both the connect timeout and the read timeout, so one call can block for about 15 s
     * in each phase.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private ServerConnectivityUtils() {
    }

    /** The body of a 200 answer to a GET of the URL. */
    public static byte[] loadBytes(String url) throws ConnectionException {
        // HTTP caching is always allowed here; only the XML path lets the caller turn it off.
        return load(url, true);
    }

    /** Loads the XML at the URL and passes it to the SAX handler. */
    public static void loadAndParseXml(String url, ContentHandler handler, boolean useCaches)
            throws XmlParseException, ConnectionException {
        // The body is read in full and the connection is closed before parsing starts, so a slow
        // parse never holds a connection open.
        byte[] xml = load(url, useCaches);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            // The source is an in-memory stream, so any IOException caught here comes from the
            // parser and not from the network.
            reader.parse(new InputSource(new ByteArrayInputStream(xml)));
        } catch (SAXException | ParserConfigurationException | IOException e) {
            throw new XmlParseException("failed to parse XML from " + url, e);
        }
    }

    private static byte[] load(String url, boolean useCaches) throws ConnectionException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setUseCaches(useCaches);
            // Reading the status code is what sends the request and waits for the response
            // headers.
            int status = connection.getResponseCode();
            // Every status other than 200 throws, so 204 No Content also fails, even though its
            // empty body would otherwise have been readable.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ConnectionException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read returns -1 at end of stream.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } catch (IOException e) {
            throw new ConnectionException("failed to load " + url, e);
        } finally {
            // Runs on success, on the non-200 throw and on I/O failure; connection is null only
            // when URL creation or opening failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
