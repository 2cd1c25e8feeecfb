/*
 * Base presenter for one callout item: it is asked to present a GeoObject within given GEOBounds,
 * and can send an event when the callout is tapped.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

public interface ICalloutItemPresenter extends IFragmentPresenter {
    void sendCalloutTappedEvent();

    void onItemRequested(GeoObject geoObject, GEOBounds geoBounds);
}
