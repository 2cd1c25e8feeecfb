/*
 * Contract for fetching the weather history that a HistoryCriteria describes, with a tag naming
 * the request.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.valdara.android.weather.dataproviderlibrary.IIntellicastDataProvider;
import com.valdara.android.weather.dataproviderlibrary.criteria.HistoryCriteria;

public interface IHistoryEventAdapter extends IIntellicastDataProvider {

    void fetchHistory(String tag, HistoryCriteria criteria);
}
