/*
 * Contract for turning geo overlay categories on or off within named groups and telling listeners
 * about each change. A category id may be null when setting state. getEnabledCategory returns the
 * enabled category of a group, or null.
 */
package com.valdara.android.storm.app;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IGeoOverlaySettings {

    interface IGeoOverlaySettingsListener {
        void onGeoOverlayCategoryStateChanged(String geoOverlayGroupId,
                                              String geoOverlayCategoryId,
                                              boolean isEnabled);
    }

    boolean isGeoOverlayEnabled(@NonNull String geoOverlayGroupId);

    void setGeoOverlayEnabled(@NonNull String geoOverlayGroupId,
                              @Nullable String geoOverlayCategoryId,
                              boolean isEnabled);

    void addListener(@NonNull IGeoOverlaySettingsListener listener);

    void removeListener(@NonNull IGeoOverlaySettingsListener listener);

    @Nullable
    String getEnabledCategory(@NonNull String geoOverlayGroupId);
}
