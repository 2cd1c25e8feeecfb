/*
 * Holds a widget's next update time; TIME_NOT_DEFINED marks that none is set.
 */
package com.valdara.android.storm.widgets.cache;

public interface IWidgetUpdateScheduleCache {

    int TIME_NOT_DEFINED = -1;

    void setNextUpdateTime(long nextUpdateTime);

    long getNextUpdateTime();

    void clear();
}
