/*
 * Stores string values per widget view, keyed either by view resource id or by alias name.
 */
package com.valdara.android.storm.widgets.cache;

public interface IWidgetViewCache {

    void setViewValue(int viewResId, String value);

    void setViewValue(String aliasName, String value);

    String getViewValue(int viewResId);

    String getViewValue(String aliasName);

    void clear();
}
