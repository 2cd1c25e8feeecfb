/*
 * Defines the shared base for map geo objects: each one carries a zoom level and a data type.
 * Every "is" type check here returns false and every "as" conversion throws
 * UnsupportedOperationException, so a subclass overrides the matching pair for its own kind.
 * Callers test with the "is" method before calling the "as" method. Equality and hashing look only
 * at the runtime class and the data type. The parcel layout is the zoom level as an int followed
 * by the data type as a serializable, and subclasses append their own fields after it.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

abstract class AbstractGeoObject implements GeoObject {

    /**
     * Evaluated for each instance, so it holds the simple name of the concrete subclass rather
     * than of this abstract class.
     */
    protected final String tag = getClass().getSimpleName(); //NON-NLS

    /**
     * Stays 0 for objects created with the data-type constructor; only the parcel constructor or
     * the zoom setters change it.
     */
    private int mZoomLevel;
    private GeoDataType mDataType;

    /**
     * Reads the int and then the serializable, the same order writeToParcel uses; changing one
     * order without the other makes every later field read the wrong bytes.
     */
    protected AbstractGeoObject(Parcel in) {
        mZoomLevel = in.readInt();
        mDataType = (GeoDataType) in.readSerializable();
    }

    /**
     * Leaves the zoom level at its default of 0.
     */
    AbstractGeoObject(GeoDataType dataType) {
        mDataType = dataType;
    }

    @Override
    public GeoDataType getGeoDataType() {
        return mDataType;
    }

    @Override
    public int getZoomLevel() {
        return mZoomLevel;
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        mZoomLevel = zoomLevel;
    }

    @Override
    public void increaseZoomLevel() {
        // Adds one with no upper bound, so Integer.MAX_VALUE would wrap to a negative value.
        mZoomLevel++;
    }

    /**
     * Each of these type checks returns false at this level; a subclass returns true from the one
     * check that matches its kind, as AbstractStormCellBase does with isStormCellBase.
     */
    @Override
    public boolean isEarthquake() {
        return false;
    }

    @Override
    public boolean isBuoy() {
        return false;
    }

    @Override
    public boolean isTide() {
        return false;
    }

    @Override
    public boolean isTrafficIncident() {
        return false;
    }

    @Override
    public boolean isPolygonGeoObject() {
        return false;
    }

    @Override
    public boolean isCoastalPolygon() {
        return false;
    }

    @Override
    public boolean isWatchWarningPolygon() {
        return false;
    }

    @Override
    public boolean isHurricane() {
        return false;
    }

    @Override
    public boolean isHurricaneForecastConePolygon() {
        return false;
    }

    @Override
    public boolean isHurricanePosition() {
        return false;
    }

    @Override
    public boolean isPolylineGeoObject() {
        return false;
    }

    @Override
    public boolean isHurricaneTrackPolyline() {
        return false;
    }

    @Override
    public boolean isTropicalModelTrack() {
        return false;
    }

    @Override
    public boolean isWeatherFront() {
        return false;
    }

    @Override
    public boolean isPressureCenter() {
        return false;
    }

    @Override
    public boolean isSinglePointGeoObject() {
        return false;
    }

    @Override
    public boolean isLightning() {
        return false;
    }

    @Override
    public boolean isStormCell() {
        return false;
    }

    @Override
    public boolean isEWSDStormCell() {
        return false;
    }

    @Override
    public boolean isStormCellBase() {
        return false;
    }

    @Override
    public boolean isPersonalWeatherStation() {
        return false;
    }

    /**
     * Each conversion throws here, so a caller must first get true from the matching "is" method,
     * as AbstractStormCellBase.compareTo does before it calls asStormCellBase.
     */
    @Override
    public Earthquake asEarthquake() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Buoy asBuoy() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Tide asTide() {
        throw new UnsupportedOperationException();
    }

    @Override
    public TrafficIncident asTrafficIncident() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PolygonGeoObject asPolygonGeoObject() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CoastalPolygon asCoastalPolygon() {
        throw new UnsupportedOperationException();
    }

    @Override
    public WatchWarningPolygon asWatchWarningPolygon() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Hurricane asHurricane() {
        throw new UnsupportedOperationException();
    }

    @Override
    public HurricaneForecastConePolygon asHurricaneForecastConePolygon() {
        throw new UnsupportedOperationException();
    }

    @Override
    public HurricanePosition asHurricanePosition() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PolylineGeoObject asPolylineGeoObject() {
        throw new UnsupportedOperationException();
    }

    @Override
    public HurricaneTrackPolyline asHurricaneTrackPolyline() {
        throw new UnsupportedOperationException();
    }

    @Override
    public TropicalModelTrack asTropicalModelTrack() {
        throw new UnsupportedOperationException();
    }

    @Override
    public WeatherFront asWeatherFront() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PressureCenter asPressureCenter() {
        throw new UnsupportedOperationException();
    }

    @Override
    public SinglePointGeoObject asSinglePointGeoObject() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Lightning asLightning() {
        throw new UnsupportedOperationException();
    }

    @Override
    public StormCell asStormCell() {
        throw new UnsupportedOperationException();
    }

    @Override
    public EWSDStormCell asEWSDStormCell() {
        throw new UnsupportedOperationException();
    }

    @Override
    public StormCellBase asStormCellBase() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PersonalWeatherStation asPersonalWeatherStation() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int hashCode() {
        // Only the data type feeds the hash, which matches equals; a null type adds 0, so the
        // result is 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + (mDataType == null ? 0 : mDataType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so two different subclasses with the same data
        // type are not equal; the zoom level plays no part in equality.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AbstractGeoObject other = (AbstractGeoObject) obj;
        // Compares the data types by reference, not with equals().
        if (mDataType != other.mDataType) {
            return false;
        }
        return true;
    }


    /**
     * Gives no ordering among non-null objects and returns 0; a null argument returns -1, which
     * places this object before it.
     */
    @Override
    public int compareTo(GeoObject another) {
        if (another == null) {
            return -1;
        }
        return 0;
    }

    /**
     * Returns 0 because no special contents, such as file descriptors, are flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses call this first and then write their own fields, so the base fields always lead
     * the parcel.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mZoomLevel);
        out.writeSerializable(mDataType);

    }
}
