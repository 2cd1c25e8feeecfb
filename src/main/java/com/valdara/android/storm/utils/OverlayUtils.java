/*
 * Maps storm-track and overlay data to UI resources and decides whether an overlay may be shown.
 * Storm icons are picked by storm type, icon size and whether the position is the current one. The
 * availability check combines a US-only flag with an inclusive latitude and longitude box. The
 * resource helpers append a fixed suffix to the overlay's name string id and resolve that name at
 * runtime, using a caller-supplied default when it is absent.
 */
package com.valdara.android.storm.utils;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.config.GeoBoundsConfig;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.weather.commons.ResourceUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricanePosition;

public class OverlayUtils {

	private static final String TAG = OverlayUtils.class.getSimpleName();

	private OverlayUtils() {
	}

	/**
	 * A current position gets a typed icon at 40dp when largeIcon is set, else 24dp; a past
	 * position gets a circle marker, which cyclone, typhoon and hurricane share, while depressions
	 * and storms each have their own circle. Example: TYPHOON, largeIcon false, current true gives
	 * the typhoon 24dp icon.
	 */
	public static int getHurricaneTypeDrawableResId(HurricanePosition.Type type, boolean largeIcon, boolean current) {
		int drawableResId = 0;
		switch (type) {
			case CYCLONE:
				if (current) {
					if (largeIcon) {
						drawableResId = R.drawable.ic_mapoverlay_tropicaltracks_cyclone_40dp;
					} else {
						drawableResId = R.drawable.ic_mapoverlay_tropicaltracks_cyclone_24dp;
					}

				} else {
					drawableResId = R.drawable.hurricane_position_hurricane_circle;
				}
				break;
			case TYPHOON:
				if (current) {
					if (largeIcon) {
						drawableResId = R.drawable.ic_mapoverlay_tropicaltracks_typhoon_40dp;

					} else {
						drawableResId = R.drawable.ic_mapoverlay_tropicaltracks_typhoon_24dp;
					}
				} else {
					drawableResId = R.drawable.hurricane_position_hurricane_circle;
				}
				break;
			case HURRICANE:
				if (current) {
					if (largeIcon) {
						drawableResId = R.drawable.ic_mapoverlay_tropicaltracks_hurricane_40dp;

					} else {
						drawableResId = R.drawable.ic_mapoverlay_tropicaltracks_hurricane_24dp;
					}
				} else {
					drawableResId = R.drawable.hurricane_position_hurricane_circle;
				}
				break;
			case TROPICAL_DEPRESSION:
				if (current) {
					if (largeIcon) {
						drawableResId = R.drawable.ic_mapoverlay_tropicaltracks_tropicaldepression_40dp;

					} else {
						drawableResId = R.drawable.ic_mapoverlay_tropicaltracks_tropicaldepression_24dp;
					}
				} else {
					drawableResId = R.drawable.hurricane_position_tropical_depression_circle;
				}
				break;
			// Subtropical storms fall through and get exactly the tropical storm icons.
			case SUBTROPICAL_STORM:
			case TROPICAL_STORM:
				if (current) {
					if (largeIcon) {
						drawableResId = R.drawable.ic_mapoverlay_tropicaltracks_tropicalstorms_40dp;

					} else {
						drawableResId = R.drawable.ic_mapoverlay_tropicaltracks_tropicalstorm_24dp;
					}
				} else {
					drawableResId = R.drawable.hurricane_position_tropical_storm_circle;
				}
				break;
			// An unlisted type is logged and the method returns 0, which Android never assigns to
			// a real resource.
			default:
				LoggerProvider.getLogger().e(TAG, "getHurricaneTypeDrawableResId :: type = " + type + "; unknown hurricane type");
		}
		return drawableResId;
	}

	/**
	 * Nothing is forbidden when bounds or location is null. With isConUS set, a location outside
	 * the US is forbidden whatever its coordinates; otherwise it is forbidden only when outside
	 * the box, edges included. Example: bottom 20, top 50, left -130, right -60; latitude 25,
	 * longitude -80 is allowed, latitude 55 is forbidden.
	 */
	public static boolean isOverlayForbidden(GeoBoundsConfig geoBoundsConfig, boolean isConUS, Location location) {
		boolean forbidden = false;
		if (geoBoundsConfig != null && location != null) {
			if (isConUS && !LocationUtils.isLocationWithinUS(location.getCountry())) {
				forbidden = true;
			} else if (!(location.getLatitude() >= geoBoundsConfig.getBottom() &&
					location.getLatitude() <= geoBoundsConfig.getTop() &&
					location.getLongitude() >= geoBoundsConfig.getLeft() &&
					location.getLongitude() <= geoBoundsConfig.getRight())) {

				forbidden = true;
			}
		}
		return forbidden;
	}

	public static String overlayForbiddenMessage(GeoOverlayConfig geoOverlayConfig, Context context) {
		// The string name is the overlay's name string id plus a suffix, so an id of radar looks
		// up radar_forbidden_text_message.
		String resName = geoOverlayConfig.getNameStringResId() + "_forbidden_text_message";
		return ResourceUtils.getString(resName, context);
	}

	public static int getRingLabelResId(GeoOverlayConfig geoOverlayConfig, Context context, int defaultResId) {
		String resName = geoOverlayConfig.getNameStringResId() + "_ring_label";
		// Builds the name_ring_label string name and passes defaultResId to the lookup as the
		// fallback.
		return ResourceUtils.getStringResourceId(resName, context, defaultResId);
	}

	public static int getRingColorResId(GeoOverlayConfig geoOverlayConfig, Context context, int defaultResId) {
		// Ring colours are found under the color resource type by the local helper, so a missing
		// name_ring_color returns defaultResId.
		return getResourceId(geoOverlayConfig.getNameStringResId() + "_ring_color", "color", context, defaultResId);
	}

	/**
	 * getIdentifier returns 0 when the name is unknown; that, or a null context, makes the method
	 * return defaultResId.
	 */
	protected static int getResourceId(String resourceName, String resourceType, Context context, int defaultResId) {
		int resId = 0;
		if (context != null) {
			resId = context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
		}
		return resId != 0 ? resId : defaultResId;
	}
}
