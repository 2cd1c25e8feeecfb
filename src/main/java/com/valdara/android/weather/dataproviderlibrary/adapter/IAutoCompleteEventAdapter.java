/*
 * Contract for fetching autocomplete results that an AutoCompleteCriteriaImpl describes, with a
 * tag naming the request.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.valdara.android.weather.dataproviderlibrary.IIntellicastDataProvider;
import com.valdara.android.weather.dataproviderlibrary.criteria.AutoCompleteCriteriaImpl;

public interface IAutoCompleteEventAdapter extends IIntellicastDataProvider {

    void fetchAutoComplete(String tag, AutoCompleteCriteriaImpl criteria);
}
