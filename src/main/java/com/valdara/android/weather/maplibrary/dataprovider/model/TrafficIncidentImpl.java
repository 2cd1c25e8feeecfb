/*
 * Holds one traffic incident at a single map point: a description, an IncidentType, an integer
 * event code, a direction, reported, start and end time strings, and a duration. The
 * package-private constructor sets the values once, and after that they are only read. To cross an
 * Android Parcel, writeToParcel appends these fields after the base class's fields. The private
 * Parcel constructor reads them back in the same order, turning the type into a string and back.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class TrafficIncidentImpl extends AbstractSinglePointGeoObject implements TrafficIncident {

    /**
     * Android reads this public static field to unparcel, and createFromParcel goes through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<TrafficIncident> CREATOR = new Parcelable.Creator<TrafficIncident>() {
        @Override
        public TrafficIncident createFromParcel(Parcel in) {
            return new TrafficIncidentImpl(in);
        }

        @Override
        public TrafficIncident[] newArray(int size) {
            return new TrafficIncident[size];
        }
    };

    private String mDescription;
    private IncidentType mType;
    private int mEventCode;
    private String mDirection;
    private long mDuration;
    private String mReportedTime;
    private String mStartTime;
    private String mEndTime;

    /**
     * Duration is the last parameter even though its field is declared before the time fields.
     */
    TrafficIncidentImpl(GEOPoint position,
                        GeoDataType dataType,
                        String description,
                        IncidentType type,
                        int eventCode,
                        String direction,
                        String reportedTime,
                        String startTime,
                        String endTime,
                        long duration) {

        super(position, dataType);
        mDescription = description;
        mType = type;
        mEventCode = eventCode;
        mDirection = direction;
        mReportedTime = reportedTime;
        mStartTime = startTime;
        mEndTime = endTime;
        mDuration = duration;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public IncidentType getType() {
        return mType;
    }

    @Override
    public int getEventCode() {
        return mEventCode;
    }

    @Override
    public String getDirection() {
        return mDirection;
    }

    @Override
    public String getReportedTime() {
        return mReportedTime;
    }

    @Override
    public String getStartTime() {
        return mStartTime;
    }

    @Override
    public String getEndTime() {
        return mEndTime;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public boolean isTrafficIncident() {
        return true;
    }

    @Override
    public TrafficIncident asTrafficIncident() {
        return this;
    }

    private TrafficIncidentImpl(Parcel in) {
        super(in);
        mDescription = in.readString();
        // The type travels as text: writeToParcel stores toString(), and this line maps it back
        // with IncidentType.fromString. The two must agree for the type to survive a round trip.
        mType = TrafficIncident.IncidentType.fromString(in.readString());
        this.mEventCode = in.readInt();
        mDirection = in.readString();
        mReportedTime = in.readString();
        mStartTime = in.readString();
        mEndTime = in.readString();
        mDuration =in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first. Each field after them must be read at the same position by the
        // Parcel constructor, or every later value shifts.
        super.writeToParcel(dest, flags);
        dest.writeString(mDescription);
        dest.writeString(mType.toString());
        dest.writeInt(mEventCode);
        dest.writeString(mDirection);
        dest.writeString(mReportedTime);
        dest.writeString(mStartTime);
        dest.writeString(mEndTime);
        dest.writeLong(mDuration);
    }
}
