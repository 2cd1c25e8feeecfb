package com.valdara.android.storm.ui.mapsettingscreen;

import android.support.annotation.IntDef;

import com.valdara.android.storm.ui.IFragmentView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An interface of a view of the map options tab screen.
 */
public interface IMapOptionsTabView extends IFragmentView {

    /**
     * Tab-side map type codes; these differ from the values stored in the map settings, which the
     * presenter translates.
     */
    int STANDARD_MAP_TYPE = 0;
    int HYBRID_MAP_TYPE = 1;
    int BLACK_MAP_TYPE = 2;

    /**
     * Source-only retention: the annotation lets lint check callers and is not kept at runtime.
     */
    @IntDef({STANDARD_MAP_TYPE, HYBRID_MAP_TYPE, BLACK_MAP_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    @interface MapTypes {}

    /**
     * Sets checked or not checked the range rings switch button.
     *
     * @param isChecked {@code true} if the switch button needs to be checked and {@code false} otherwise.
     */
    void setRangeRingsOptionChecked(boolean isChecked);

    /**
     * Sets activated the appropriate radio button that represents the current map type.
     *
     * @param mapType current map type
     */
    void setCurrentMapTypeButtonActivated(@MapTypes int mapType);

}
