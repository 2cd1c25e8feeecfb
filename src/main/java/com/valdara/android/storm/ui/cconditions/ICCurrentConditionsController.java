/*
 * Declares the allowed int values for a current-conditions tile type.
 */
package com.valdara.android.storm.ui.cconditions;

import android.support.annotation.IntDef;

import com.valdara.android.storm.app.Constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Types of the current conditions tiles.
 */
public interface ICCurrentConditionsController {

    /**
     * With SOURCE retention, lint can check values against the three constants, and the annotation
     * is absent from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Constants.CURRENT_CONDITIONS_TILE_TYPE_CONDITIONS,
            Constants.CURRENT_CONDITIONS_TILE_TYPE_DETAILS,
            Constants.CURRENT_CONDITIONS_TILE_TYPE_HISTORY})
    @interface CConditionsTileType {
    }
}
