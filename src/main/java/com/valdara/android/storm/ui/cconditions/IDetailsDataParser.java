/*
 * Fills a supplied DetailsData from a model of type T, using the given context.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;
import android.support.annotation.NonNull;

interface IDetailsDataParser<T> {

    /**
     * Both arguments are non-null; results are written into detailsData, not returned.
     */
    void parse(Context context, @NonNull T model, @NonNull DetailsData detailsData);

}
