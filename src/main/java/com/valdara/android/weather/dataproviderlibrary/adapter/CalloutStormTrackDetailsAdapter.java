/*
 * Builds the EWSD URL by hand from the base class's API host and the current API key, then hands
 * the raw XML to a pull parser. The parser collects each element's text as a float keyed by the
 * element name. The listener is read when the answer arrives, not when the request is sent, so
 * setting or clearing it later still affects requests already in flight.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import android.net.Uri;
import android.util.Xml;

import com.valdara.android.weather.dataproviderlibrary.VolleyManager;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.xml.models.EWSDStormCellDetails;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the EWSD details of one storm cell (XML: http://HOST/api/KEY/ewsd/q/STORM_ID.xml, one
 * numeric element per value) for its map callout. An answer that arrives while no listener is set
 * is dropped.
 */
public class CalloutStormTrackDetailsAdapter extends AbstractEventAdapter {

    public interface ICalloutStormTrackDetailsResponseListener {

        void onDataFetchSuccess(EWSDStormCellDetails details);

        void onDataFetchFailed(EventException exception);
    }

    private ICalloutStormTrackDetailsResponseListener dataListener;

    public void setDataListener(ICalloutStormTrackDetailsResponseListener dataListener) {
        this.dataListener = dataListener;
    }

    public void fetchData(String tag, String stormId) {
        String url = API_HOST + VolleyManager.getApiKey() + "/ewsd/q/" + Uri.encode(stormId) + ".xml";
        get(tag, null, url, CalloutStormTrackDetailsAdapter::parse,
                details -> {
                    if (dataListener != null) {
                        dataListener.onDataFetchSuccess(details);
                    }
                },
                error -> {
                    if (dataListener != null) {
                        dataListener.onDataFetchFailed(toEventException(error));
                    }
                });
    }

    private static EWSDStormCellDetails parse(String body) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(body));
        Map<String, Float> values = new HashMap<>();
        // Holds the name of the element whose text is being read. It is null between elements, so
        // stray text after a closing tag is not stored.
        String name = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                name = parser.getName();
            } else if (event == XmlPullParser.TEXT && name != null && !parser.isWhitespace()) {
                // For <speed> 12.5 </speed> this stores "speed" mapped to 12.5f. Text that isn't a
                // number makes parse throw, and a repeated element name keeps the last value read.
                values.put(name, Float.parseFloat(parser.getText().trim()));
            } else if (event == XmlPullParser.END_TAG) {
                name = null;
            }
        }
        return new EWSDStormCellDetails(values);
    }
}
