/*
 * Registers android.sax listeners that turn each BUOY element under a given parent into one buoy
 * geo object. A single BuoyBuilder is shared by all the listeners. Each child element's text is
 * stored into it when that child closes. When BUOY itself closes, the builder is given the data
 * type, built, passed to addParsedGeoObject and reset for the next buoy. Every reading, including
 * temperatures, pressure and wave values, reaches the builder as the raw text of its element, and
 * position comes from the base class's longitude and latitude listeners.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.maplibrary.dataprovider.model.BuoyBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;

class TeSerraBuoyGeoObjectsLoader extends AbstractTeSerraGeoObjectsLoader {

    /**
     * Child tag names are matched exactly and case-sensitively by android.sax, so a tag spelled or
     * cased differently in the feed is skipped without error and its builder field is left unset.
     */
    private static final String E_BUOY = "BUOY";
    private static final String E_STATUS = "STATUS";
    private static final String E_TYPE = "TYPE";
    private static final String E_NAME = "NAME";
    private static final String E_ELEVATION = "ELEVATION";
    private static final String E_DATE = "DATE";
    private static final String E_TIME = "TIME";
    private static final String E_TEMP = "TEMP";
    private static final String E_FEELSLIKE = "FEELSLIKE";
    private static final String E_DEWPT = "DEWPT";
    private static final String E_HUMIDITY = "HUMIDITY";
    private static final String E_WIND_SPD = "WIND_SPD";
    private static final String E_WIND_DIR = "WIND_DIR";
    private static final String E_WIND_VAR = "WIND_VAR";
    private static final String E_GUST_SPD = "GUST_SPD";
    private static final String E_PRESSURE = "PRESSURE";
    private static final String E_VISIBILITY = "VISIBILITY";
    private static final String E_WATER_TEMP = "WATER_TEMP";
    /**
     * The two wave tags drop the E_ prefix of the other names but are registered the same way as
     * every other child.
     */
    private static final String WAVE_HT = "WAVE_HT";
    private static final String WAVE_PD = "WAVE_PD";
    

    /**
     * Forwards all four arguments unchanged to the base loader; this class adds no state of its
     * own.
     */
    TeSerraBuoyGeoObjectsLoader(Context context,
                               String url,
                               GeoDataType dataType,
                               boolean isDeclutteringEnabled) {
        super(context, url, dataType, isDeclutteringEnabled);
    }

    /**
     * Only wires listeners; nothing is parsed or built here, since every callback fires later
     * while the XML stream is being read.
     */
    @Override
    protected void initGeoObjectElement(Element geoObjectElementParent, final GeoDataType dataType) {

        // getChild matches BUOY only as a direct child of the given parent, so a buoy element
        // nested any deeper is not turned into an object.
        Element buoyElement = geoObjectElementParent.getChild(E_BUOY);
        // One builder serves every buoy in the document in turn, so its contents between the child
        // events and the closing BUOY event belong to the buoy currently open.
        final BuoyBuilder buoyBuilder = GeoDataItemsFactory.createBuoyBuilder();

        // The end listener of BUOY runs after all of its children have closed, so every child
        // value seen inside this buoy is already in the builder when it builds.
        buoyElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                addParsedGeoObject(buoyBuilder.setGeoDataType(dataType).build());
                // reset runs right after build so values cannot leak forward; without it, a buoy
                // with no WAVE_HT child would carry the wave height set for the buoy before it.
                buoyBuilder.reset();
            }
        });

        // Each text listener receives the full text body of its element once the element closes
        // and hands it to the builder as a string, with no parsing or validation here.
        buoyElement.getChild(E_STATUS).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setStatus(body);
            }
        });

        buoyElement.getChild(E_TYPE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setType(body);
            }
        });

        buoyElement.getChild(E_NAME).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setName(body);
            }
        });

        buoyElement.getChild(E_ELEVATION).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setElevation(body);
            }
        });

        buoyElement.getChild(E_DATE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setDate(body);
            }
        });

        buoyElement.getChild(E_TIME).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setTime(body);
            }
        });

        // Temperature text is stored as received, so no unit conversion or number check happens in
        // this loader; the same holds for every reading below.
        buoyElement.getChild(E_TEMP).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setTemp(body);
            }
        });

        buoyElement.getChild(E_FEELSLIKE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setFeelsLike(body);
            }
        });

        buoyElement.getChild(E_DEWPT).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setDewpt(body);
            }
        });

        buoyElement.getChild(E_HUMIDITY).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setHumidity(body);
            }
        });

        buoyElement.getChild(E_WIND_SPD).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setWindSpeed(body);
            }
        });

        buoyElement.getChild(E_WIND_DIR).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setWindDirection(body);
            }
        });

        buoyElement.getChild(E_WIND_VAR).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setWindVar(body);
            }
        });

        buoyElement.getChild(E_GUST_SPD).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setGustSpeed(body);
            }
        });

        buoyElement.getChild(E_PRESSURE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setPressure(body);
            }
        });

        buoyElement.getChild(E_VISIBILITY).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setVisibility(body);
            }
        });

        buoyElement.getChild(E_WATER_TEMP).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setWaterTemp(body);
            }
        });

        buoyElement.getChild(WAVE_HT).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setWaveHt(body);
            }
        });

        buoyElement.getChild(WAVE_PD).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                buoyBuilder.setWavePd(body);
            }
        });
        
        // Registration order does not matter: android.sax dispatches callbacks by element name as
        // the document is read, so the position listeners registered last still feed this same
        // builder.
        registerLongitudeLatitudeListeners(buoyElement, buoyBuilder);
    }

}
