/*
 * Keeps per-widget update bookkeeping: the last update time, an update state, and the widget type.
 */
package com.valdara.android.storm.widgets.cache;

import com.valdara.android.storm.app.WidgetType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public interface IWidgetStateCache {

    /**
     * Source-only marker for ints meant to hold one of the three STATE constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface WidgetUpdateState {
    }

    int STATE_FINISHED = 1;

    int STATE_IN_PROGRESS = 2;

    int STATE_WAITS_FOR_UPDATE = 3;

    void setLastUpdateTimeStamp(Date lastUpdate);

    Date getLastUpdateTimeStamp();

    @WidgetUpdateState int getWidgetUpdateState();

    void setWidgetUpdateState(@WidgetUpdateState int widgetUpdateState);

    WidgetType getWidgetType();

    void setWidgetType(WidgetType widgetType);

    void clear();
}
