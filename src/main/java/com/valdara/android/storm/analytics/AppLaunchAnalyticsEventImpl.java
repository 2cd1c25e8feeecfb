/*
 * Builds a parcelable Launch analytics event with two optional attributes, how the app was opened
 * and what kind of session it is. Both setters chain and treat null as a request to remove the
 * attribute. Instances are created with the no-arg constructor and rebuilt from a Parcel through
 * CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppLaunchAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "Launch";

    /**
     * Attribute keys, one per setter, so the two values never overwrite each other.
     */
    private static final String LAUNCH_TYPE_ATTR = "LaunchType";
    private static final String SESSION_TYPE_ATTR = "SessionType";

    /**
     * Intended values for setSessionType, distinguishing a fresh install, an upgrade and an
     * earlier-used install.
     */
    public static final String SESSION_TYPE_NEW_INSTALL = "new install";
    public static final String SESSION_TYPE_UPGRADE = "upgrade";
    public static final String SESSION_TYPE_PREVIOUSLY_USED = "previously used";

    /**
     * Intended values for setLaunchType, naming the entry point; the annotations below are
     * member-less and source-retained, so nothing checks these.
     */
    public static final String LAUNCH_TYPE_ICON = "App_Icon";
    public static final String LAUNCH_TYPE_FROM_WIDGET = "From_Widget";
    public static final String LAUNCH_TYPE_RETURN_FROM_BACKGROUND = "From_Background";
    public static final String LAUNCH_TYPE_FROM_STATUS_BAR = "From_Status_Bar";
    public static final String LAUNCH_TYPE_FROM_PUSH_NOTIFICATION_GOV = "Push_Alert_Gov";

    @Retention(RetentionPolicy.SOURCE)
    public @interface SessionType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LaunchType {
    }

    public AppLaunchAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    /**
     * Unlike the other events' setters, null does not throw: it removes LaunchType, so a value set
     * earlier can be cleared, and any non-null string is stored via addAttr.
     */
    public AppLaunchAnalyticsEventImpl setLaunchType(@LaunchType String launchType) {
        return launchType == null ?
                (AppLaunchAnalyticsEventImpl) removeAttr(LAUNCH_TYPE_ATTR) : (AppLaunchAnalyticsEventImpl) addAttr(LAUNCH_TYPE_ATTR, launchType);
    }

    /**
     * Same null-clears rule as setLaunchType, applied to the SessionType key.
     */
    public AppLaunchAnalyticsEventImpl setSessionType(@SessionType String sessionType) {
        return sessionType == null
                ? (AppLaunchAnalyticsEventImpl) removeAttr(SESSION_TYPE_ATTR)
                : (AppLaunchAnalyticsEventImpl) addAttr(SESSION_TYPE_ATTR, sessionType);
    }

    /**
     * The superclass reads all state from the Parcel, since this class adds no fields.
     */
    protected AppLaunchAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Required public static CREATOR so Android can unparcel this event type.
     */
    public static final Parcelable.Creator<AppLaunchAnalyticsEventImpl> CREATOR = new Parcelable.Creator<AppLaunchAnalyticsEventImpl>() {
        @Override
        public AppLaunchAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new AppLaunchAnalyticsEventImpl(source);
        }

        @Override
        public AppLaunchAnalyticsEventImpl[] newArray(final int size) {
            return new AppLaunchAnalyticsEventImpl[size];
        }
    };

}
