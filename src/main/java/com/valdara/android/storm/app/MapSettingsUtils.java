/*
 * Converts the app's own map-type setting into the integer map type that the Google Maps Android
 * API takes. The class holds only static helpers.
 */
package com.valdara.android.storm.app;

import com.google.android.gms.maps.GoogleMap;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public class MapSettingsUtils {

	private static final String TAG = MapSettingsUtils.class.getSimpleName();

	/**
	 * The private constructor keeps this static-only helper from being instantiated.
	 */
	private MapSettingsUtils() {
		super();
	}

	/**
	 * Maps a map settings type (1 standard, 3 hybrid, 4 satellite) to the Google Map v.2 type
	 * (1 normal, 4 hybrid, 2 satellite); unknown values map to normal.
	 */
	public static final int getGoogleMapV2MapTypeValueOf(final int mapSettingsMapType) {
	    // Normal is set before the switch, so the default branch and any unrecognised setting
	    // return normal without logging anything.
	    int googleMapMapType = GoogleMap.MAP_TYPE_NORMAL;
	    switch (mapSettingsMapType) {
	    	case IMapSettings.MAP_TYPE_STANDARD: {
	    		googleMapMapType = GoogleMap.MAP_TYPE_NORMAL;
				LoggerProvider.getLogger().d(TAG, "getGoogleMapV2MapTypeValueOf :: mapSettingsMapType = " + mapSettingsMapType + "[STANDARD] -> Google Map v.2 [NORMAL]");
	    		break;
	    	}
	    	case IMapSettings.MAP_TYPE_HYBRID: {
	    		googleMapMapType = 4;
				LoggerProvider.getLogger().d(TAG, "getGoogleMapV2MapTypeValueOf :: mapSettingsMapType = " + mapSettingsMapType + "[HYBRID] -> Google Map v.2 [HYBRID]");
	    		break;
	    	}
	    	case IMapSettings.MAP_TYPE_SATELLITE: {
	    		googleMapMapType = 2;
				LoggerProvider.getLogger().d(TAG, "getGoogleMapV2MapTypeValueOf :: mapSettingsMapType = " + mapSettingsMapType + "[SATELLITE] -> Google Map v.2 [SATELLITE]");
	    		break;
	    	}
	    	default: {
	    		break;
	    	}
	    }
	    return googleMapMapType;
	}

}
