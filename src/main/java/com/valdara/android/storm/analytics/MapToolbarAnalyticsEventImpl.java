/*
 * Builds the "MapToolbar" analytics event. Its two setters record which radar mode the user
 * switched to and whether looping was started or stopped, each as a named attribute through the
 * base class. Instances travel between Android components as Parcelables. CREATOR rebuilds them
 * through the Parcel constructor, which leaves all reading to the base class because this class
 * adds no fields of its own.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapToolbarAnalyticsEventImpl extends AbstractAnalyticsEvent {


    /**
     * StringDef lets lint flag any value other than the two radar constants at compile time.
     * Nothing checks the string at run time.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @SuppressWarnings("WeakerAccess")
    @StringDef({ RADAR_TYPE_FUTURE, RADAR_TYPE_PAST }) /*Radar types*/
    public @interface RadarType {
    }

    @SuppressWarnings("WeakerAccess")
    public static final String RADAR_TYPE_FUTURE = "future";

    @SuppressWarnings("WeakerAccess")
    public static final String RADAR_TYPE_PAST = "past";

    @Retention(RetentionPolicy.RUNTIME)
    @StringDef({LOOPING_PLAY, LOOPING_STOP}) /*Looping types*/
    public @interface Looping {
    }

    @SuppressWarnings("WeakerAccess")
    public static final String LOOPING_PLAY = "play";

    @SuppressWarnings("WeakerAccess")
    public static final String LOOPING_STOP = "stop";

    private static final String EVENT_NAME = "MapToolbar";
    private static final String RADAR_SWITCH_ATTR_NAME = "RadarSwitch";
    private static final String LOOPING_ATTR_NAME = "Looping";

    /**
     * Android needs this Parcelable hook to rebuild the event. newArray only allocates an empty
     * typed array of the requested size.
     */
    public static final Parcelable.Creator<MapToolbarAnalyticsEventImpl> CREATOR
            = new Parcelable.Creator<MapToolbarAnalyticsEventImpl>() {
        public MapToolbarAnalyticsEventImpl createFromParcel(Parcel source) {
            return new MapToolbarAnalyticsEventImpl(source);
        }

        public MapToolbarAnalyticsEventImpl[] newArray(int size) {
            return new MapToolbarAnalyticsEventImpl[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    public MapToolbarAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    @SuppressWarnings("WeakerAccess")
    protected MapToolbarAnalyticsEventImpl(Parcel parcel) {
        super(parcel);
    }

    @SuppressWarnings("WeakerAccess")
    public MapToolbarAnalyticsEventImpl setRadarType(@RadarType String radarType) {
        return addAttr(RADAR_SWITCH_ATTR_NAME, radarType);
    }

    @SuppressWarnings("WeakerAccess")
    public MapToolbarAnalyticsEventImpl setLooping(@Looping String looping) {
        return addAttr(LOOPING_ATTR_NAME, looping);
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    protected MapToolbarAnalyticsEventImpl addAttr(String name, String... value) {
        return (MapToolbarAnalyticsEventImpl) super.addAttr(name, value);
    }
}
