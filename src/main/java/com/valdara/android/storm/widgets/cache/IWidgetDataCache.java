/*
 * Stores a widget's location name and one data object of type T; clear removes both.
 */
package com.valdara.android.storm.widgets.cache;

public interface IWidgetDataCache<T> {

    void setLocationName(String locationName);

    String getLocationName();

    void setWidgetData(T data);

    T getWidgetData(Class<T> clazz);

    void clear();
}
