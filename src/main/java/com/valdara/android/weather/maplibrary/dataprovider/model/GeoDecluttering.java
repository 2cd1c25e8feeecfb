/*
 * Holds the result of decluttering in a GeoZArray and passes zoom-level queries to it.
 * prepareDeclutter rebuilds the array and feeds the objects one at a time to a GeoCluster that
 * fills it. The Parcel form stores the objects in the array as one array, and the Parcel
 * constructor adds them back.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.util.TileUtils;

import java.util.List;

/**
 * Gives each object, in the order of the list (most important first), the lowest zoom level at
 * which it keeps apart on screen from the objects before it; objects that never do are left out.
 */
class GeoDecluttering implements Parcelable {

    public static final Parcelable.Creator<GeoDecluttering> CREATOR = new Parcelable.Creator<GeoDecluttering>() {
        @Override
        public GeoDecluttering createFromParcel(Parcel in) {
            return new GeoDecluttering(in);
        }

        @Override
        public GeoDecluttering[] newArray(int size) {
            return new GeoDecluttering[size];
        }
    };

    /**
     * The array starts empty at MAX_ZOOM_LEVEL, so queries before prepareDeclutter return an empty
     * list, and the Parcel constructor has an array to add to.
     */
    private GeoZArray mZArray = new GeoZArray(TileUtils.MAX_ZOOM_LEVEL);

    GeoDecluttering() {
    }

    void prepareDeclutter(Context context, List<GeoObject> geoObjects) {
        // A new array on each call means objects from an earlier call do not remain.
        mZArray = new GeoZArray(TileUtils.MAX_ZOOM_LEVEL);
        if (!geoObjects.isEmpty()) {
            // An empty list leaves the array empty. Otherwise the first object seeds the cluster,
            // together with the array it fills, and the rest are added in list order.
            GeoCluster cluster = new GeoCluster(geoObjects.get(0), mZArray);
            for (int i = 1; i < geoObjects.size(); i++) {
                cluster.addGeoObject(context, geoObjects.get(i));
            }
        }
    }

    List<GeoObject> getObjectsForZoomLevel(int zoomLevel) {
        return mZArray.getObjectsForZoomLevel(zoomLevel);
    }

    private GeoDecluttering(Parcel in) {
        // The max zoom comes from the field initializer, not from the Parcel; only the objects are
        // read back.
        for (Parcelable object : in.readParcelableArray(getClass().getClassLoader())) {
            mZArray.addGeoObject((GeoObject) object);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        List<GeoObject> objects = mZArray.getGeoObjects();
        dest.writeParcelableArray(objects.toArray(new Parcelable[objects.size()]), flags);
    }
}
