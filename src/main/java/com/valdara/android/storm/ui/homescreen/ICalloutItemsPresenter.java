/*
 * Presenter for a callout listing several map objects; it receives the GeoObject items together
 * with a GEOBounds value.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

import java.util.List;

public interface ICalloutItemsPresenter extends IFragmentPresenter {
    void onItemsRequested(List<GeoObject> items, GEOBounds geoBounds);
}
