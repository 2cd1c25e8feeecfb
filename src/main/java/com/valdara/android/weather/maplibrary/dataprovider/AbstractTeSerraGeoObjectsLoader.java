/*
 * Fetches a GEO_DATA XML document with HTTP caching off, and lets a subclass attach android.sax
 * listeners to its per-object element. It keeps the objects the subclass reports that lie in the
 * requested region, then wraps them in a declutterable collection that is prepared before it is
 * returned. The list and the region are instance state, reset at the start of each load, so one
 * loader must not run two loads at the same time.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;

import com.valdara.android.weather.maplibrary.commons.ServerConnectivityUtils;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.dataprovider.exception.XmlParseException;
import com.valdara.android.weather.maplibrary.dataprovider.model.DeclutterableGeoDataCollection;
import com.valdara.android.weather.maplibrary.dataprovider.model.DeclutterableGeoDataCollectionBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObjectBuilder;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the GEO objects of a TeSerra GEO feature: an XML document whose GEO_DATA root holds one
 * element per object, each with LATITUDE and LONGITUDE children. Subclasses register the SAX
 * listeners of their object element and pass each built object to addParsedGeoObject.
 */
abstract class AbstractTeSerraGeoObjectsLoader {

    private static final String E_GEO_DATA = "GEO_DATA";
    private static final String E_LATITUDE = "LATITUDE";
    private static final String E_LONGITUDE = "LONGITUDE";

    private final Context mContext;
    private final String mStorageUrl;
    private final GeoDataType mDataType;
    private final boolean mDeclutteringEnabled;
    /**
     * Filled by addParsedGeoObject while the parse runs, and emptied at the start of each load.
     */
    private final List<GeoObject> mGeoObjects = new ArrayList<>();
    /**
     * Null means no region filter, so every parsed object is kept.
     */
    private GEOBounds mRegion;

    AbstractTeSerraGeoObjectsLoader(Context context, String storageUrl, GeoDataType dataType,
                                    boolean declutteringEnabled) {
        mContext = context;
        mStorageUrl = storageUrl;
        mDataType = dataType;
        mDeclutteringEnabled = declutteringEnabled;
    }

    /** Loads the objects that lie in the region, prepared for decluttering. */
    DeclutterableGeoDataCollection load(GEOBounds region) throws ConnectionException, XmlParseException {
        // Without the clear, objects from an earlier load on the same loader would reappear in
        // this result.
        mGeoObjects.clear();
        mRegion = region;
        RootElement root = new RootElement(E_GEO_DATA);
        // The subclass must register its element listeners here, before the handler is taken from
        // the root; the parse only triggers listeners that are already attached.
        initGeoObjectElement(root, mDataType);
        // The parse runs synchronously, so every listener has fired and mGeoObjects is complete
        // when this returns.
        ServerConnectivityUtils.loadAndParseXml(mStorageUrl, root.getContentHandler(), false);
        DeclutterableGeoDataCollectionBuilder builder = GeoDataItemsFactory.createDeclutterableGeoDataCollectionBuilder();
        // The collection gets its own copy of the list, so clearing the list in the next load does
        // not change a collection that was already returned.
        builder.setGeoDataType(mDataType).setData(new ArrayList<>(mGeoObjects));
        DeclutterableGeoDataCollection collection = builder.setDeclutteringEnabled(mDeclutteringEnabled).build();
        // Decluttering is prepared here, with the loader's context, so the collection a caller
        // gets is ready to use.
        collection.prepareDecluttering(mContext);
        return collection;
    }

    /**
     * Subclasses attach their object element, as a child of the GEO_DATA root passed in, and its
     * listeners; they call addParsedGeoObject when an object ends.
     */
    protected abstract void initGeoObjectElement(Element geoObjectElementParent, GeoDataType dataType);

    protected void addParsedGeoObject(GeoObject geoObject) {
        // An object outside the region is silently dropped; there is no error.
        if (mRegion == null || geoObject.isInRegion(mRegion)) {
            mGeoObjects.add(geoObject);
        }
    }

    protected void registerLongitudeLatitudeListeners(Element element, final GeoObjectBuilder builder) {
        // One shared pair holds the latest latitude and longitude, and the position is rebuilt
        // after each of them. Whichever tag ends second therefore gives the full point: LATITUDE
        // 48.1 then LONGITUDE 11.5 sets (48.1, 0) first, then (48.1, 11.5).
        final double[] latLng = new double[2];
        element.getChild(E_LATITUDE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                latLng[0] = parseDegrees(body);
                builder.setPosition(new GEOPoint().init(latLng[0], latLng[1]));
            }
        });
        element.getChild(E_LONGITUDE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                latLng[1] = parseDegrees(body);
                builder.setPosition(new GEOPoint().init(latLng[0], latLng[1]));
            }
        });
    }

    /** Points written as "lat,lon lat,lon ...". */
    protected static List<GEOPoint> parseGeoPoints(String text) {
        List<GEOPoint> points = new ArrayList<>();
        // Trimming first avoids an empty leading token; blank text yields one empty token, which
        // fails the length check, so the result is an empty list.
        for (String pair : text.trim().split("\\s+")) {
            String[] latLng = pair.split(",");
            // Pairs that do not have exactly two comma-separated parts, such as "1,2,3" or "5",
            // are skipped.
            if (latLng.length == 2) {
                points.add(new GEOPoint().init(parseDegrees(latLng[0]), parseDegrees(latLng[1])));
            }
        }
        return points;
    }

    private static double parseDegrees(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            // Unparsable text becomes 0, so a bad coordinate places the point at 0 degrees instead
            // of failing the load.
            return 0;
        }
    }
}
