package com.valdara.android.storm.ui.cconditions;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Types of the current conditions tiles: 1 conditions, 2 details, 3 history.
 */
public interface ICCurrentConditionsController {

    /**
     * Source retention only: the check is made at compile time and is gone from the class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({1, 2, 3})
    @interface CConditionsTileType {
    }
}
