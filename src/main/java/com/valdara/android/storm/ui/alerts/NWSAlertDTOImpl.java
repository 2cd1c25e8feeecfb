/*
 * Turns a data-provider Alert into an alert list item: significance and phenomena choose the icon,
 * colour and a severity rank, and the message and issue and expiry times are copied, with missing
 * values kept as null. Instances order themselves by severity against other NWS items. They travel
 * through a Parcel field by field in a fixed order and compare by value, including the base class
 * fields.
 */
package com.valdara.android.storm.ui.alerts;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valdara.android.storm.utils.alert.AlertUtils;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Alert;

class NWSAlertDTOImpl extends AbstractAlertDTO implements INWSAlertDTO {

    private int severity;
    private String message;
    private Long timeFrom;
    private Long timeUntil;
    private String type;
    private String subType;

    NWSAlertDTOImpl(Alert alert, Context context) {
        super(
                AlertUtils.getNWSAlertIconRes(alert.getSignificance(), alert.getPhenomena()),
                AlertUtils.getNWSAlertColor(context, alert.getSignificance(), alert.getPhenomena()),
                alert.getDescription()
        );

        this.type = alert.getSignificance();
        this.subType = alert.getPhenomena();
        // Severity is computed once here from the stored type and subtype, and it is the value
        // compareTo ranks on.
        this.severity = AlertUtils.getNWSAlertSeverity(type, subType);

        this.message = alert.getMessage();

        // timeFrom stays null unless both the issued block and its epoch are present.
        if (alert.getIssued() != null && alert.getIssued().getEpoch() != null) {
            this.timeFrom = alert.getIssued().getEpoch();
        }
        // The expiry arrives as text: "1500" becomes 1500L, while an empty or non-numeric string
        // leaves timeUntil null.
        if (!(TextUtils.isEmpty(alert.getExpiresEpoch()))) {
            try {
                this.timeUntil = Long.parseLong(alert.getExpiresEpoch());
            } catch (NumberFormatException nfe) {
                this.timeUntil = null;
            }
        }
    }

    @Override
    public int getSeverity() {
        return severity;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Long getTimeFrom() {
        return timeFrom;
    }

    @Override
    public Long getTimeUntil() {
        return timeUntil;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getSubType() {
        return subType;
    }

    @Override
    public int compareTo(IAlertDTO another) {
        if (another instanceof INWSAlertDTO) {
            // Subtracting this severity from the other's sorts higher severities first: with the
            // other at 3 and this at 1 the result is 2, so this item comes after the other.
            // Non-NWS items fall back to the base ordering.
            return ((INWSAlertDTO) another).getSeverity() - severity;
        }
        return super.compareTo(another);
    }

    // ======================================================== //
    // ========================= PARCEL ======================= //
    // ======================================================== //

    NWSAlertDTOImpl(Parcel source) {
        // Base fields are read first, then these in the exact order writeToParcel writes them; any
        // change to one order must be made to the other.
        super(source);
        this.severity = source.readInt();
        this.message = source.readString();
        // the time values are nullable, so they are parcelled as values
        this.timeFrom = (Long) source.readValue(Long.class.getClassLoader());
        this.timeUntil = (Long) source.readValue(Long.class.getClassLoader());
        this.type = source.readString();
        this.subType = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.severity);
        dest.writeString(this.message);
        // writeValue, unlike writeLong, can carry null, and readValue restores it as null.
        dest.writeValue(this.timeFrom);
        dest.writeValue(this.timeUntil);
        dest.writeString(this.type);
        dest.writeString(this.subType);
    }

    /**
     * Creator that Android's Parcel API uses to rebuild instances, for example when a list of
     * these is restored from a Bundle.
     */
    public static final Parcelable.Creator<NWSAlertDTOImpl> CREATOR =
            new Parcelable.Creator<NWSAlertDTOImpl>() {
                public NWSAlertDTOImpl createFromParcel(Parcel source) {
                    return new NWSAlertDTOImpl(source);
                }

                public NWSAlertDTOImpl[] newArray(int size) {
                    return new NWSAlertDTOImpl[size];
                }
            };

    // ======================================================== //
    // ====================== EQUALS/HASHCODE ================= //
    // ======================================================== //

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an NWSAlertDTOImpl whose base fields also match, so an equal icon, colour and
        // description alone are not enough.
        if (!(o instanceof NWSAlertDTOImpl && super.equals(o))) {
            return false;
        }

        NWSAlertDTOImpl that = (NWSAlertDTOImpl) o;

        // Each nullable field counts as equal when both sides are null or when equals returns
        // true.
        return severity == that.severity &&
                !(message != null ? !message.equals(that.message) : that.message != null) &&
                !(timeFrom != null ? !timeFrom.equals(that.timeFrom) : that.timeFrom != null) &&
                !(timeUntil != null ? !timeUntil.equals(that.timeUntil) : that.timeUntil != null) &&
                !(type != null ? !type.equals(that.type) : that.type != null) &&
                !(subType != null ? !subType.equals(that.subType) : that.subType != null);

    }

    @Override
    public int hashCode() {
        // Starts from the base hash and folds in the same fields that equals compares, so equal
        // objects hash alike.
        int result = super.hashCode();
        result = 31 * result + severity;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (timeFrom != null ? timeFrom.hashCode() : 0);
        result = 31 * result + (timeUntil != null ? timeUntil.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (subType != null ? subType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NWSAlertDTOImpl{" +
                "severity=" + severity +
                ", message='" + message + '\'' +
                ", timeFrom=" + timeFrom +
                ", timeUntil=" + timeUntil +
                ", type='" + type + '\'' +
                ", subType='" + subType + '\'' +
                "} " + super.toString();
    }
}
