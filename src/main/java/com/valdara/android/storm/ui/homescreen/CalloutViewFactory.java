/*
 * Turns a map GeoObject into the parts of its callout: a title string, a fragment that shows the
 * item, and an optional legend view. Each method tests the item's kind in the same fixed order
 * (earthquake, personal weather station, watch/warning polygon, storm cell, hurricane), so an item
 * that answers true to more than one test is handled as the first match. The fragment gets the
 * item and the bounds of the clicked area through its arguments bundle rather than a constructor.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.valdara.android.storm.R;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

/**
 * Helper class which contains static methods for creating appropriate views for MapView item callout
 *
 */
class CalloutViewFactory {

    /**
     * Returns null when the item matches none of the five kinds, so callers must cope with a
     * missing title.
     */
    public static String getCalloutTitle(Context ctx, GeoObject item) {
        return
                (item.isEarthquake()) ?
                        ctx.getString(R.string.geo_callout_earthquakes_title) :
                        ((item.isPersonalWeatherStation()) ?
                                ctx.getString(R.string.geo_callout_pws_title) :
                                (item.isWatchWarningPolygon()) ?
                                        ctx.getString(R.string.geo_callout_weather_alerts_title) :
                                        (item.isEWSDStormCell()) ?
                                                ctx.getString(R.string.geo_callout_storm_tracks_title) :
                                                (item.isHurricane()) ?
                                                        ctx.getString(R.string.geo_callout_tropical_tracks_title) :
                                                        null);
    }


    /**
     * An item of no known kind gets a stub fragment, so a callout page still has something to
     * show.
     */
    public static Fragment getCalloutItemView(GeoObject item, GEOBounds clickedAreaBounds) {
        Fragment result;
        if (item.isEarthquake()) {
            result = new CalloutItemEarthquakeFragment();
        }
        else if (item.isPersonalWeatherStation()) {
            result = new CalloutWeatherStationItemFragment();
        }
        else if (item.isWatchWarningPolygon()) {
            result = new CalloutWeatherAlertItemFragment();
        }
        else if (item.isEWSDStormCell()) {
            result = new CalloutStormTrackItemFragment();
        }
        else if (item.isHurricane()) {
            result = new CalloutHurricaneItemFragmentImpl();
        }
        else {
            result = new CalloutItemStubFragment();
        }

        if (result != null){
            Bundle fragmentArgs = new Bundle();
            // The keys are plain string literals here, so any code that reads these arguments must
            // use exactly the same spelling.
            fragmentArgs.putParcelable("KEY_GEO_ITEM", item);
            fragmentArgs.putParcelable("KEY_CLICKED_AREA_GEO_BOUNDS", clickedAreaBounds);
            // Arguments set before the fragment is attached are kept by the framework when the
            // fragment is recreated, unlike constructor parameters.
            result.setArguments(fragmentArgs);
        }
        return result;
    }


    /**
     * Only earthquakes and hurricanes have a legend; every other kind returns null. The layout is
     * inflated with no parent, so the root's layout parameters from XML are not applied until the
     * view is added to a container.
     */
    public static View getCalloutLegendView(Context ctx, GeoObject item) {
        View result = null;

        LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (item.isEarthquake()) {
            result = inflater.inflate(R.layout.geo_callout_earthquake_legend, null);
        }
        else if (item.isHurricane()){
            result = inflater.inflate(R.layout.geo_callout_hurricane_legend, null);
        }
        return result;
    }
}
