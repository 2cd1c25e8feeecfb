package com.valdara.android.storm.utils.alert;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

/**
 * Container class for NWS alert related info like colorId, iconId and severity.
 * Objects of this class instantiated during app's lifecycle and used as values in alertsMap.
 */
class AlertTypeInfo {
    private final int iconId;
    private final int colorId;
    private final int severity;

    /** Constructs an instance of AlertTypeInfo class */
    public AlertTypeInfo(@DrawableRes int iconId, @ColorRes int colorId, int severity) {
        // Holds resource ids and a severity rank; instances are immutable and serve as lookup
        // results shared across the app.
        this.iconId = iconId;
        this.colorId = colorId;
        this.severity = severity;
    }

    /** @return An icon resource identifier. */
    public int getIconId() {
        return iconId;
    }

    /** @return An color resource identifier. */
    public int getColorId() {
        return colorId;
    }

    /** @return Value of alert severity. */
    public int getSeverity() {
        return severity;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlertTypeInfo)) return false;

        AlertTypeInfo that = (AlertTypeInfo) o;

        // All three fields take part, so two alert types sharing an icon and color but differing
        // in severity stay distinct.
        return (iconId == that.iconId) && (colorId == that.colorId) && (severity == that.severity);

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier, keeping the equals and
        // hashCode contract.
        int result = iconId;
        result = 31 * result + colorId;
        result = 31 * result + severity;
        return result;
    }

    @Override
    public String toString() {
        return AlertTypeInfo.class.getSimpleName() + "{" +
                "iconId=" + iconId +
                ", colorId=" + colorId +
                ", severity=" + severity +
                '}';
    }
}
