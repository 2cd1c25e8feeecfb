/*
 * Weather front value. AbstractPolylineGeoObject holds the polyline points and data type, and this
 * class adds the front type and the Parcel support for it. The is/as overrides let generic geo
 * object code detect a front and narrow to it.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

class WeatherFrontImpl extends AbstractPolylineGeoObject implements WeatherFront {

    public static final Parcelable.Creator<WeatherFront> CREATOR = new Parcelable.Creator<WeatherFront>() {
        @Override
        public WeatherFront createFromParcel(Parcel source) {
            return new WeatherFrontImpl(source);
        }

        @Override
        public WeatherFront[] newArray(int size) {
            return new WeatherFront[size];
        }
    };

    private WeatherFrontType mType;

    WeatherFrontImpl(GeoPointHolder points, GeoDataType dataType, WeatherFrontType type) {
        super(points, dataType);
        mType = type;
    }

    @Override
    public WeatherFrontType getType() {
        return mType;
    }

    @Override
    public boolean isWeatherFront() {
        return true;
    }

    @Override
    public WeatherFront asWeatherFront() {
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The type goes after the base polyline data. Enums are Serializable, so writeSerializable
        // stores it without custom code.
        dest.writeSerializable(mType);
    }

    private WeatherFrontImpl(Parcel in) {
        super(in);
        // The cast is needed because readSerializable returns Serializable. It must come after
        // super(in) has consumed the base fields.
        mType = (WeatherFrontType) in.readSerializable();
    }
}
