/*
 * Declares the map display preferences: the base map type, range rings, the bottom toolbar's
 * expanded state and legend visibility. Each setting pairs a getter and setter with its own
 * listener interface and add and remove methods. A change is therefore observed per setting rather
 * than through one shared callback.
 */
package com.valdara.android.storm.app;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//preferences related interface
public interface IMapSettings {

    /**
     * The map type codes run from 1 to 4 and none of them is 0, so a zero int is not among the
     * values the IntDef below allows.
     */
    int MAP_TYPE_STANDARD = 1;
    int MAP_TYPE_BLACK = 2;
    int MAP_TYPE_HYBRID = 3;
    int MAP_TYPE_SATELLITE = 4;

    /**
     * This is a lint-only constraint on getMapType and setMapType. With SOURCE retention it is
     * dropped from the compiled class, so an int outside 1 to 4 still compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MAP_TYPE_BLACK, MAP_TYPE_STANDARD, MAP_TYPE_HYBRID, MAP_TYPE_SATELLITE})
    @interface IMapSettingsMapType {
    }

    void addRangeRingsListener(@NonNull IRangeRingsListener listener);

    void removeRangeRingsListener(@NonNull IRangeRingsListener listener);

    void addMapTypeListener(@NonNull IMapTypeListener listener);

    void removeMapTypeListener(@NonNull IMapTypeListener listener);

    void addBottomToolbarExpandStateListener(@NonNull IShowBottomToolbarExpandStateListener listener);

    void removeBottomToolbarExpandStateListener(@NonNull IShowBottomToolbarExpandStateListener listener);

    void addShowLegendListener(@NonNull IShowLegendListener listener);

    void removeShowLegendListener(@NonNull IShowLegendListener listener);

    @IMapSettingsMapType
    int getMapType();

    void setMapType(@IMapSettingsMapType int mapType);

    boolean isRangeRingsEnabled();

    void setRangeRingsEnabled(boolean enabled);

    boolean isBottomToolbarExpanded();

    void setBottomToolbarExpanded(boolean expanded);

    boolean isShowLegend();

    void setShowLegend(boolean isShow);

    interface IRangeRingsListener {
        void onRangeRingsChanged(boolean rangerRingsEnabled);
    }

    interface IMapTypeListener {
        void onMapTypeChanged(@IMapSettingsMapType int newMapType);
    }

    interface IShowBottomToolbarExpandStateListener {
        void onBottomToolbarExpandStateChanged(boolean isBottomToolbarExpanded);
    }

    interface IShowLegendListener {
        void onShowLegendChanged(boolean isShowLegend);
    }
}
