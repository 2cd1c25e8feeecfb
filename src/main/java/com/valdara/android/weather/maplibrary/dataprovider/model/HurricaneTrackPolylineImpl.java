package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

/**
 * Implementation of the {@link HurricaneTrackPolyline} interface.
 */
class HurricaneTrackPolylineImpl extends AbstractPolylineGeoObject
    implements HurricaneTrackPolyline {

    /**
     * The creator is typed to the interface; this class adds no fields, so the superclass parcel
     * data is all that is restored.
     */
    public static final Parcelable.Creator<HurricaneTrackPolyline> CREATOR =
        new Parcelable.Creator<HurricaneTrackPolyline>() {
            @Override
            public HurricaneTrackPolyline createFromParcel(Parcel source) {
                return new HurricaneTrackPolylineImpl(source);
            }

            @Override
            public HurricaneTrackPolyline[] newArray(int size) {
                return new HurricaneTrackPolyline[size];
            }
        };

    /**
     * Instance of HurricaneTrackPolyline impl.
     *
     * @param pointSquece points of the polyline
     * @param dataType type of the data {@link GeoDataType}
     */
    HurricaneTrackPolylineImpl(GeoPointHolder pointSquece, GeoDataType dataType) {
        super(pointSquece, dataType);
    }
    /**
     * Indicates whether type of the object is hurricane track polyline.
     *
     * @return true
     */
    @Override
    public boolean isHurricaneTrackPolyline() {
        return true;
    }

    /**
     * Convert object to {@link HurricaneTrackPolyline}
     *
     * @return this instance
     */
    @Override
    public HurricaneTrackPolyline asHurricaneTrackPolyline() {
        return this;
    }

    /**
     * Reads only the superclass fields, since this class writes nothing extra.
     */
    private HurricaneTrackPolylineImpl(Parcel source) {
        super(source);
    }
}
