/*
 * Builds a "PushNotification" analytics event that records which alert kind a push setting
 * concerns and whether it was turned on or off, as the "type" and "action" attributes. Each setter
 * rejects null, hands the value to the base addAttr and casts the result back so calls chain. For
 * example, new
 * PushAlertsAnalyticsEventImpl().setPushType(PUSH_TYPE_LIGHTNING_ALERT).setPushAction(PUSH_ON)
 * records type "LIGHTNING_ALERT" and action "ON". Parcel round trips go through the protected
 * constructor, which leaves all reading to the base class.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushAlertsAnalyticsEventImpl extends AbstractAnalyticsEvent {

    /**
     * The recorded value is the constant's string, not its field name. Changing the string changes
     * what is recorded; renaming the field does not.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String PUSH_TYPE_GOV_ISSUED_ALERT = "GOV_ALERT";

    @SuppressWarnings("WeakerAccess")
    public static final String PUSH_TYPE_LIGHTNING_ALERT = "LIGHTNING_ALERT";

    @SuppressWarnings("WeakerAccess")
    public static final String PUSH_TYPE_PRECIP_ALERT = "PRECIP_ALERT";

    @SuppressWarnings("WeakerAccess")
    public static final String PUSH_ON = "ON";

    @SuppressWarnings("WeakerAccess")
    public static final String PUSH_OFF = "OFF";
    private static final String EVENT_NAME = "PushNotification";
    private static final String PUSH_TYPE_ATTR = "type";
    private static final String PUSH_ACTION_ATTR = "action";

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates.
     */
    public static final Parcelable.Creator<PushAlertsAnalyticsEventImpl> CREATOR
            = new Parcelable.Creator<PushAlertsAnalyticsEventImpl>() {
        public PushAlertsAnalyticsEventImpl createFromParcel(Parcel source) {
            return new PushAlertsAnalyticsEventImpl(source);
        }

        public PushAlertsAnalyticsEventImpl[] newArray(int size) {
            return new PushAlertsAnalyticsEventImpl[size];
        }
    };

    public PushAlertsAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    @SuppressWarnings("WeakerAccess")
    protected PushAlertsAnalyticsEventImpl(Parcel in) {
        super(in);
    }

    @SuppressWarnings("WeakerAccess")
    public PushAlertsAnalyticsEventImpl setPushAction(@PushAction String action) throws IllegalArgumentException{
        if(action == null){
            throw new IllegalArgumentException("PushAction is null");
        }
        return (PushAlertsAnalyticsEventImpl) addAttr(PUSH_ACTION_ATTR, action);
    }

    @SuppressWarnings("WeakerAccess")
    public PushAlertsAnalyticsEventImpl setPushType(@PushType String type) throws IllegalArgumentException{
        if(type == null){
            throw new IllegalArgumentException("PushType is null");
        }
        return (PushAlertsAnalyticsEventImpl) addAttr(PUSH_TYPE_ATTR, type);
    }

    /**
     * With SOURCE retention the allowed-value list exists only for compile-time checks and is gone
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PUSH_ON, PUSH_OFF})
    public @interface PushAction{}

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PUSH_TYPE_GOV_ISSUED_ALERT, PUSH_TYPE_LIGHTNING_ALERT,PUSH_TYPE_PRECIP_ALERT})
    public @interface PushType{}

}
