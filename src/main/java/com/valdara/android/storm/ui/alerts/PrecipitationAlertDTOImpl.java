/*
 * Precipitation alert list item: the precipitation type picks the icon and colour through the push
 * notification helpers, the description is a fixed string resource, and the type and the distance
 * to the nearest precipitation are kept as plain ints. It is written to and read from a Parcel in
 * a fixed field order and compares by value, including the base class fields.
 */
package com.valdara.android.storm.ui.alerts;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.storm.R;
import com.valdara.android.storm.utils.alert.PushNotificationAlertingUtils;

class PrecipitationAlertDTOImpl extends AbstractAlertDTO implements IPrecipitationAlertDTO {

    private int precipitationType;
    private int distanceToNearestPrecipitationMeters;

    PrecipitationAlertDTOImpl(Context context, int precipitationType,
                              int distanceToNearestPrecipitationMeters) {

        super(PushNotificationAlertingUtils.getPrecipitationAlertIconResId(precipitationType),
                PushNotificationAlertingUtils.getPrecipitationAlertColor(context, precipitationType),
                context.getString(R.string.precip_alert_description));

        this.precipitationType = precipitationType;
        this.distanceToNearestPrecipitationMeters = distanceToNearestPrecipitationMeters;
    }

    @Override
    public int getPrecipitationType() {
        return precipitationType;
    }

    @Override
    public int getDistanceToNearestPrecipitationMeters() {
        return distanceToNearestPrecipitationMeters;
    }

    @Override
    public int getDetailScreenToolbarTitle() {
        // The detail screen uses the same toolbar title resource for every precipitation alert,
        // whatever its type.
        return R.string.precip_alert_detail_screen_title;
    }

    // ==================================================================== //
    // ==========================PARCEL============================== //
    // ==================================================================== //

    PrecipitationAlertDTOImpl(Parcel source) {
        super(source);
        // Only types 0 to 3 survive unparcelling; any other value, for example 7, is read back as
        // 0.
        switch (source.readInt()) {
            case 0:
                this.precipitationType = 0;
                break;
            case 1:
                this.precipitationType = 1;
                break;
            case 2:
                this.precipitationType = 2;
                break;
            case 3:
                this.precipitationType = 3;
                break;
            default:
                this.precipitationType = 0;
                break;
        }
        // Read after the type, matching the order in which writeToParcel writes them.
        this.distanceToNearestPrecipitationMeters = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its fields first, and the Parcel constructor relies on that by
        // calling super(source) before reading the type and distance.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.precipitationType);
        dest.writeInt(this.distanceToNearestPrecipitationMeters);
    }

    /**
     * Creator that Android's Parcel API uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PrecipitationAlertDTOImpl> CREATOR =
            new Parcelable.Creator<PrecipitationAlertDTOImpl>() {
                public PrecipitationAlertDTOImpl createFromParcel(Parcel source) {
                    return new PrecipitationAlertDTOImpl(source);
                }

                public PrecipitationAlertDTOImpl[] newArray(int size) {
                    return new PrecipitationAlertDTOImpl[size];
                }
            };

    // ================================================================== //
    // ======================= EQUALS/HASHCODE ========================== //
    // ================================================================== //

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Both the class check and the base field comparison must pass before the type and
        // distance are compared.
        if (!(o instanceof PrecipitationAlertDTOImpl && super.equals(o))) {
            return false;
        }

        PrecipitationAlertDTOImpl that = (PrecipitationAlertDTOImpl) o;

        return precipitationType == that.precipitationType
                && distanceToNearestPrecipitationMeters == that.distanceToNearestPrecipitationMeters;
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the two ints that equals compares, so equal objects get the
        // same hash.
        int result = super.hashCode();
        result = 31 * result + precipitationType;
        result = 31 * result + distanceToNearestPrecipitationMeters;
        return result;
    }

    @Override
    public String toString() {
        return "PrecipitationAlertDTOImpl{" +
                "precipitationType=" + precipitationType +
                ", distanceToNearestPrecipitationMeters=" + distanceToNearestPrecipitationMeters +
                "} " + super.toString();
    }
}
