package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

/**
 * Implementation of the {@link HurricaneForecastConePolygon}
 * interface.
 */
class HurricaneForecastConePolygonImpl extends AbstractPolygonGeoObject
    implements HurricaneForecastConePolygon {

    /**
     * The creator is typed to the interface, so callers reading a parcel receive a
     * HurricaneForecastConePolygon rather than this class.
     */
    public static final Parcelable.Creator<HurricaneForecastConePolygon> CREATOR =
        new Parcelable.Creator<HurricaneForecastConePolygon>() {
            @Override
            public HurricaneForecastConePolygon createFromParcel(Parcel source) {
                return new HurricaneForecastConePolygonImpl(source);
            }

            @Override
            public HurricaneForecastConePolygon[] newArray(int size) {
                return new HurricaneForecastConePolygon[size];
            }
        };

    private int mColor;

    /**
     * Instance of HurricaneForecastConePolygon.
     *
     * @param polygon polygon object representing hurricane track forecast cone
     * @param dataType type of the data {@link GeoDataType}
     * @param color polygon color
     */
    HurricaneForecastConePolygonImpl(GeoPolygonArea polygon, GeoDataType dataType, int color) {
        super(polygon, dataType);
        mColor = color;
    }

    /**
     * Get the track forecast cone's color
     *
     * @return color of hurricane track forecast cone
     */
    @Override
    public int getColor() {
        return mColor;
    }

    /**
     * Indicates whether type of the object is hurricane forecast cone polygon.
     *
     * @return true
     */
    @Override
    public boolean isHurricaneForecastConePolygon() {
        return true;
    }

    /**
     * Convert object to {@link HurricaneForecastConePolygon}
     *
     * @return this instance
     */
    @Override
    public HurricaneForecastConePolygon asHurricaneForecastConePolygon() {
        return this;
    }

    /**
     * The color is written after the superclass fields; the parcel constructor must read it in the
     * same place or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mColor);
    }

    /**
     * Reads the superclass fields first, then the color, mirroring writeToParcel.
     */
    private HurricaneForecastConePolygonImpl(Parcel source) {
        super(source);
        this.mColor = source.readInt();
    }
}
