package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Implementation of the {@link Lightning} interface.
 */
class LightningImpl extends  AbstractSinglePointGeoObject
    implements Lightning {

    /**
     * The creator is typed to the Lightning interface; a lightning is only a point and a data
     * type.
     */
    public static final Parcelable.Creator<Lightning> CREATOR =
        new Parcelable.Creator<Lightning>() {
            @Override
            public Lightning createFromParcel(Parcel source) {
                return new LightningImpl(source);
            }

            @Override
            public Lightning[] newArray(int size) {
                return new Lightning[size];
            }
        };

    /**
     * Instance of lightning
     *
     * @param position position of lightning
     * @param dataType type {@link GeoDataType} of the geo data
     */
    LightningImpl(GEOPoint position, GeoDataType dataType) {
        super(position, dataType);
    }

    /**
     * Indicates whether type of the object is lightning.
     *
     * @return true
     */
    @Override
    public boolean isLightning() {
        return true;
    }

    /**
     * Convert object to {@link Lightning}
     *
     * @return this instance
     */
    @Override
    public Lightning asLightning() {
        return this;
    }

    /**
     * Adds nothing to the superclass data; kept in step with the parcel constructor, which also
     * reads only superclass fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    private LightningImpl(Parcel source) {
        super(source);
    }
}
