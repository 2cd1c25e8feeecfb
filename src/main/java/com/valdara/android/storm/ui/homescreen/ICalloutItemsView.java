/*
 * View side of the multi-item callout, displaying a list of GeoObject items along with their
 * GEOBounds.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentView;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

import java.util.List;

public interface ICalloutItemsView extends IFragmentView {
    void showItems(List<GeoObject> items, GEOBounds geoBounds);
}
