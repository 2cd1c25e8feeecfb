/*
 * Builds a parcelable analytics event named AppExperience that carries one action attribute, meant
 * to be Yes or No and set through a chaining setter. Callers create it with the no-arg
 * constructor, and Android rebuilds it from a Parcel through CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppExperinceAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "AppExperience";
    /**
     * Attribute key under which setExperienceAction stores the chosen value.
     */
    private static final String APP_EXPERIENCE_RESPONSE_ATTR = "action";

    /**
     * These are the intended values, but ActionType has no members and source retention, so any
     * string is accepted.
     */
    public static final String APP_EXPERIENCE_NOT_ENJOYING = "No";
    public static final String APP_EXPERIENCE_YES_ENJOYING = "Yes";


    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }


    public AppExperinceAnalyticsEventImpl() {
        super(EVENT_NAME);

    }

    /**
     * Null throws IllegalArgumentException, while any other string, empty included, is stored
     * under the action key; the cast only succeeds if addAttr returns this same event type.
     */
    public AppExperinceAnalyticsEventImpl setExperienceAction(@ActionType final String action) throws IllegalArgumentException {
        if (action == null) {
            throw new IllegalArgumentException("App Experience action Type is null");
        }
        return (AppExperinceAnalyticsEventImpl) addAttr(APP_EXPERIENCE_RESPONSE_ATTR, action);
    }


    /**
     * All state is restored by the superclass Parcel constructor, since this class has no fields
     * of its own.
     */
    protected AppExperinceAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR to unparcel instances and to
     * build typed arrays.
     */
    public static final Parcelable.Creator<AppExperinceAnalyticsEventImpl> CREATOR = new Parcelable.Creator<AppExperinceAnalyticsEventImpl>() {
        @Override
        public AppExperinceAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new AppExperinceAnalyticsEventImpl(source);
        }

        @Override
        public AppExperinceAnalyticsEventImpl[] newArray(final int size) {
            return new AppExperinceAnalyticsEventImpl[size];
        }
    };

}
