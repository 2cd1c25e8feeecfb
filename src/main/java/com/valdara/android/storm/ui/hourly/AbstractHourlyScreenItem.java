package com.valdara.android.storm.ui.hourly;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Abstract hourly screen item implementation
 */
abstract class AbstractHourlyScreenItem {

    /**
     * Source-only retention: the constants are checked by lint at compile time and leave no
     * annotation at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            FORECAST,
            SUN_PHASE,
            HEADER
    })
    @interface ItemType {}

    /**
     * These values are returned by getType() and passed back by the adapter as RecyclerView view
     * types, so each must stay distinct.
     */
    static final int FORECAST = 1;
    static final int SUN_PHASE = 2;
    static final int HEADER = 3;

    /**
     * Adapter position of the header this item's section begins with; the adapter passes it to
     * SuperSLIM as the section's first position.
     */
    private int headerPosition;

    AbstractHourlyScreenItem(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    int getHeaderPosition() {
        return headerPosition;
    }

    @ItemType
    abstract int getType();

}
