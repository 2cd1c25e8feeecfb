/*
 * Base callout presenter that remembers the data type of the last requested geo object and posts
 * it in a callout-tapped analytics event on the bus. onItemRequested must run before
 * sendCalloutTappedEvent; otherwise the event carries a null type.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.analytics.CalloutEventImpl;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

abstract class AbstractCalloutItemPresenter extends AbstractFragmentPresenter implements ICalloutItemPresenter {

    private String calloutType;
    private Bus analyticsBus;

    public AbstractCalloutItemPresenter(Context context, Bus analyticsBus) {
        super(context);
        this.analyticsBus = analyticsBus;
    }

    @Override
    public void onItemRequested(GeoObject geoObject, GEOBounds clickedAreaBounds) {
        LoggerProvider.getLogger().d(tag, "onItemRequested :: item = " + geoObject + ", clickedAreaBounds = " + clickedAreaBounds);
        // Records the enum name of the item's data type; a null geoObject or a null data type
        // throws here.
        calloutType = geoObject.getGeoDataType().name();
    }

    @Override
    public void sendCalloutTappedEvent() {
        LoggerProvider.getLogger().d(tag, "sendCalloutTappedEvent :: type " + calloutType);
        // A new event is built on each tap and posted to the bus given in the constructor.
        CalloutEventImpl event = new CalloutEventImpl();
        event.setCalloutTapped(calloutType);
        analyticsBus.post(event);
    }

}
