package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the {@link Hurricane} interface.
 */

class HurricaneImpl extends AbstractGeoObject implements Hurricane {

    public static final Parcelable.Creator<Hurricane> CREATOR =
        new Parcelable.Creator<Hurricane>() {
            @Override
            public Hurricane createFromParcel(Parcel source) {
                return new HurricaneImpl(source);
            }

            @Override
            public Hurricane[] newArray(int size) {
                return new Hurricane[size];
            }

        };

    private String mId;
    private String mName;
    private HurricaneForecastConePolygon mForecastCone;
    private HurricaneTrackPolyline mTrack;
    private List<HurricanePosition> mPositions;

    /**
     * Instance of Hurricane impl.
     *
     * @param geoDataType type of geo data 
     * @param id hurricane identifier
     * @param name hurricane name
     * @param positions hurricane positions
     * @param track hurricane track
     * @param hurricaneForecastCone hurricane forecast cone
     */
    HurricaneImpl(GeoDataType geoDataType, String id, String name,
        List<HurricanePosition> positions, HurricaneTrackPolyline track,
        HurricaneForecastConePolygon hurricaneForecastCone) {
        super(geoDataType);
        this.mId = id;
        this.mName = name;
        this.mPositions = positions;
        this.mTrack = track;
        this.mForecastCone = hurricaneForecastCone;
    }

    /**
     * Get the hurricane's identifier
     *
     * @return the hurricane's identifier
     */
    @Override
    public String getId() {
        return mId;
    }

    /**
     * Get the hurricane's name
     *
     * @return the hurricane's name
     */
    @Override
    public String getName() {
        return mName;
    }

    /**
     * Get the hurricane's positions
     *
     * @return positions
     */
    @Override
    public List<HurricanePosition> getPositions() {
        return mPositions;
    }

    /**
     * Get the hurricane's forecast cone
     *
     * @return forecast cone
     */
    @Override
    public HurricaneForecastConePolygon getForecastCone() {
        return mForecastCone;
    }

    /**
     * Get the hurricane's track
     *
     * @return track
     */
    @Override
    public HurricaneTrackPolyline getTrack() {
        return mTrack;
    }

    /**
     * Indicates whether type of the object is hurricane.
     *
     * @return true
     */
    @Override
    public boolean isHurricane() {
        return true;
    }

    /**
     * Convert object to {@link Hurricane}
     *
     * @return this instance
     */
    @Override
    public Hurricane asHurricane() {
        return this;
    }

    /**
     * Check it is in the region.
     *
     * @param region the region
     * @return true if in region
     */
    @Override
    public boolean isInRegion(GEOBounds region) {
        // Only the first non-null part is tested: a track hides the cone and the positions, and a
        // cone hides the positions. A null or restored region always gives false.
        boolean result = false;
        if (region != null && !region.isRestored()) {

            if (mTrack != null) {
                result = mTrack.isInRegion(region);
            } else if (mForecastCone != null) {

                result = mForecastCone.isInRegion(region);

            } else if (mPositions != null) {

                // Any single position inside the region is enough; an empty list gives false.
                for (HurricanePosition currentPosition : mPositions) {
                    if (currentPosition.isInRegion(region)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Only the superclass hash and the id take part, matching equals; name, positions, track and
     * cone are ignored.
     */
    @Override
    public int hashCode() {
        return super.hashCode() * 31 + (mId == null ? 0 : mId.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = this == obj;

        if (!result) {
            // Exact class match, so a subclass never equals this class even with the same id. A
            // null obj fails in super.equals before getClass is called on it.
            result = super.equals(obj) && (getClass() == obj.getClass());

            if (result) {
                HurricaneImpl other = (HurricaneImpl) obj;
                result = mId == null ? other.mId == null : mId.equals(other.mId);
            }
        }

        return result;
    }

    /**
     * Field order here must match the parcel constructor exactly. Positions must not be null, or
     * toArray throws; cone and track may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeParcelableArray(mPositions.toArray(new Parcelable[mPositions.size()]), flags);
        dest.writeParcelable(mForecastCone, flags);
        dest.writeParcelable(mTrack, flags);
    }

    private HurricaneImpl(Parcel source) {
        super(source);

        this.mId = source.readString();
        this.mName = source.readString();
        // The array is copied into a new ArrayList, so the restored list is mutable and not shared
        // with the parcel.
        Parcelable[] parselablePositions = source.readParcelableArray(getClass().getClassLoader());
        mPositions = new ArrayList<>(parselablePositions.length);
        for (int i = 0; i < parselablePositions.length; i++) {
            mPositions.add((HurricanePosition) parselablePositions[i]);
        }
        // The same class loader is used for the cone and track so their creators in this package
        // can be found.
        ClassLoader classLoader = getClass().getClassLoader();
        this.mForecastCone = (HurricaneForecastConePolygon) source.readParcelable(classLoader);
        this.mTrack = (HurricaneTrackPolyline) source.readParcelable(classLoader);
    }
}
