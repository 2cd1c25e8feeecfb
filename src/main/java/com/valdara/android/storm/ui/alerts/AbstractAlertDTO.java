/*
 * Base holder for an alert's icon resource, icon tint colour and description. It serialises these
 * three values to and from a Parcel in one fixed order: icon id, tint, then description. Equality
 * and hashing use all three fields. compareTo returns 0 and the toolbar title returns 0 unless a
 * subclass overrides them.
 */
package com.valdara.android.storm.ui.alerts;

import android.os.Parcel;

abstract class AbstractAlertDTO implements IAlertDTO {

    private int alertIconResId;

    private int alertIconTintColor;

    private String description;

    AbstractAlertDTO(int alertIconResId, int alertIconTintColor, String description) {
        this.alertIconResId = alertIconResId;
        this.alertIconTintColor = alertIconTintColor;
        this.description = description;
    }

    /**
     * Must read in exactly the order writeToParcel writes; a mismatch would assign the values to
     * the wrong fields.
     */
    AbstractAlertDTO(Parcel source) {
        alertIconResId = source.readInt();
        alertIconTintColor = source.readInt();
        description = source.readString();
    }

    @Override
    public int getAlertIconTintColor() {
        return alertIconTintColor;
    }

    @Override
    public int getAlertIconResId() {
        return alertIconResId;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(alertIconResId);
        dest.writeInt(alertIconTintColor);
        dest.writeString(description);
    }

    /**
     * Returning 0 makes any two base alerts equal for sorting, so Collections.sort, which is
     * stable, keeps their insertion order.
     */
    @Override
    public int compareTo(IAlertDTO another) {
        return 0;
    }

    @Override
    public int getDetailScreenToolbarTitle() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class match, so instances of two different subclasses with
        // the same three values compare equal.
        if (!(o instanceof AbstractAlertDTO)) return false;

        AbstractAlertDTO that = (AbstractAlertDTO) o;

        return alertIconResId == that.alertIconResId &&
                alertIconTintColor == that.alertIconTintColor &&
                (description != null ? description.equals(that.description) : that.description
                        == null);

    }

    @Override
    public int hashCode() {
        int result = alertIconResId;
        result = 31 * result + alertIconTintColor;
        // A null description contributes 0, which matches equals treating two null descriptions as
        // equal.
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AbstractAlertDTO{" +
                "alertIconResId=" + alertIconResId +
                ", alertIconTintColor=" + alertIconTintColor +
                ", description='" + description + '\'' +
                '}';
    }
}
