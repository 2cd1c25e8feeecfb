/*
 * Holds one station's values and carries them through Android Parcels. Objects come either from
 * the builder, through the package-private constructor, or from CREATOR reading a Parcel.
 * writeToParcel and the private Parcel constructor handle the base-class fields first and then the
 * station fields, in exactly the same order. The is/as overrides let code holding a generic geo
 * object detect a station and narrow to it without a cast.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class PersonalWeatherStationImpl extends AbstractSinglePointGeoObject implements PersonalWeatherStation {

    /**
     * Typed as the interface, so unparcelled objects come back as PersonalWeatherStation; newArray
     * supplies an array of that interface type for typed array reads.
     */
    public static final Parcelable.Creator<PersonalWeatherStation> CREATOR =
            new Parcelable.Creator<PersonalWeatherStation>() {
                @Override
                public PersonalWeatherStation createFromParcel(Parcel source) {
                    return new PersonalWeatherStationImpl(source);
                }

                @Override
                public PersonalWeatherStation[] newArray(int size) {
                    return new PersonalWeatherStation[size];
                }
            };

    private String mId;
    private String mNeighborhood;
    private String mCity;
    private String mState;
    private double mTemperatureF;
    private double mWindSpeedMph;
    private double mWindDirection;

    PersonalWeatherStationImpl(GEOPoint position, GeoDataType dataType, String id, String neighborhood,
                               String city, String state, double temperatureF,
                               double windSpeedMph, double windDirection) {
        super(position, dataType);
        mId = id;
        mNeighborhood = neighborhood;
        mCity = city;
        mState = state;
        mTemperatureF = temperatureF;
        mWindSpeedMph = windSpeedMph;
        mWindDirection = windDirection;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getNeighborhood() {
        return mNeighborhood;
    }

    @Override
    public String getCity() {
        return mCity;
    }

    @Override
    public String getState() {
        return mState;
    }

    @Override
    public double getTemperatureF() {
        return mTemperatureF;
    }

    @Override
    public double getWindSpeedMph() {
        return mWindSpeedMph;
    }

    @Override
    public double getWindDirection() {
        return mWindDirection;
    }

    /**
     * Type-check hooks from the base: this object reports itself as a station and returns itself
     * when narrowed.
     */
    @Override
    public boolean isPersonalWeatherStation() {
        return true;
    }

    @Override
    public PersonalWeatherStation asPersonalWeatherStation() {
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, then the strings and doubles in the order the Parcel
        // constructor reads them; reordering either side shifts every later value.
        // Parcel.writeString accepts null, so unset strings come back as null.
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
        dest.writeString(mNeighborhood);
        dest.writeString(mCity);
        dest.writeString(mState);
        dest.writeDouble(mTemperatureF);
        dest.writeDouble(mWindSpeedMph);
        dest.writeDouble(mWindDirection);
    }

    private PersonalWeatherStationImpl(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: super(in) consumes the base fields
        // first, which leaves the parcel positioned at the id.
        super(in);
        mId = in.readString();
        mNeighborhood = in.readString();
        mCity = in.readString();
        mState = in.readString();
        mTemperatureF = in.readDouble();
        mWindSpeedMph = in.readDouble();
        mWindDirection = in.readDouble();
    }
}
