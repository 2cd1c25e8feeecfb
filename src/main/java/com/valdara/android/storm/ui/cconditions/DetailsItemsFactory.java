/*
 * Maps a details item type code to a new item carrying its localized title and icon. Eight
 * measurement types become ChartDetailsItemImpl, which the adapter shows with a line chart. Rain
 * accumulation and hi/lo become DetailsItemImpl, which the adapter shows as plain rows.
 * createDetailsItem is the single entry point. Each private helper reads one string resource from
 * the context and passes it on with the matching type code and drawable.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;

import com.valdara.android.storm.R;

/**
 * Factory class for creation Details tile items
 *
 */
class DetailsItemsFactory {

	/**
	 * Constructor
	 */
	private DetailsItemsFactory() {
	}

	/**
	 * Factory method for creation details tile item
	 *
	 * @param context               context
	 * @param type                  type of item
	 * @param isWeatherStationSource flag that indicates is current weather station is weather location station
	 * @return details tile item, or null for an unknown type
	 */
	static AbstractDetailsItem createDetailsItem(Context context, int type, boolean isWeatherStationSource) {
		AbstractDetailsItem detailsItem;
		switch (type) {
			case AbstractDetailsItem.ITEM_TYPE_TEMPERATURE:
				detailsItem = createTemepratureItem(context);
				break;
			case AbstractDetailsItem.ITEM_TYPE_FEELS_LIKE:
				detailsItem = createFeelsLikeItem(context);
				break;
			case AbstractDetailsItem.ITEM_TYPE_HUMIDITY:
				detailsItem = createHumidityItem(context);
				break;
			case AbstractDetailsItem.ITEM_TYPE_WIND_SPEED:
				detailsItem = createWindSpeedItem(context);
				break;
			case AbstractDetailsItem.ITEM_TYPE_WIND_GUSTS:
				detailsItem = createWindGustsItem(context);
				break;
			case AbstractDetailsItem.ITEM_TYPE_DEWPOINT:
				detailsItem = createDewpointItem(context);
				break;
			case AbstractDetailsItem.ITEM_TYPE_PRESSURE:
				detailsItem = createPressureItem(context);
				break;
			case AbstractDetailsItem.ITEM_TYPE_VISIBILITY:
				detailsItem = createVisibilityItem(context);
				break;
			case AbstractDetailsItem.ITEM_TYPE_RAIN_ACCUM:
				// The rain accumulation type has two variants. A weather-station source gets the
				// precip title; any other source gets the rain accumulation title. Both keep
				// ITEM_TYPE_RAIN_ACCUM and the same icon, so only the label differs.
				if (isWeatherStationSource)
					detailsItem = createPrecipItem(context);
				else
					detailsItem = createRainAccumItem(context);
				break;
			case AbstractDetailsItem.ITEM_TYPE_HI_LO:
				detailsItem = createHiLoItem(context);
				break;
			// An unrecognised type yields null, so callers must check the result before putting it
			// in the adapter's list.
			default:
				detailsItem = null;
		}
		return detailsItem;
	}


	/**
	 * Declared as AbstractDetailsItem, but it still builds a ChartDetailsItemImpl, so the adapter
	 * types it as a chart row like the other chart helpers.
	 */
	private static AbstractDetailsItem createTemepratureItem(Context context) {
		// The title is resolved once and stored as a String, so it reflects the resources in
		// effect when the item is created. A later configuration change needs the item rebuilt.
		String title = context.getResources().getString(R.string.cc_details_temperature_title);
		return new ChartDetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_TEMPERATURE,
				R.drawable.ic_temp_24dp, title);
	}

	private static AbstractDetailsItem createFeelsLikeItem(Context context) {
		String title = context.getResources().getString(R.string.cc_details_feels_like_title);
		return new ChartDetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_FEELS_LIKE,
				R.drawable.ic_feelslike_24dp, title);
	}

	private static ChartDetailsItemImpl createHumidityItem(Context context) {
		String title = context.getResources().getString(R.string.cc_details_humidity_title);
		return new ChartDetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_HUMIDITY,
				R.drawable.ic_humidity_24dp, title);
	}

	private static ChartDetailsItemImpl createWindSpeedItem(Context context) {
		String title = context.getResources().getString(R.string.cc_details_wind_title);
		return new ChartDetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_WIND_SPEED,
				R.drawable.ic_wind_24dp, title);
	}

	private static ChartDetailsItemImpl createWindGustsItem(Context context) {
		String title = context.getResources().getString(R.string.cc_details_gusts_title);
		return new ChartDetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_WIND_GUSTS,
				R.drawable.ic_gusts_24dp, title);
	}

	private static ChartDetailsItemImpl createDewpointItem(Context context) {
		String title = context.getResources().getString(R.string.cc_details_dewpoint_title);
		return new ChartDetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_DEWPOINT,
				R.drawable.ic_dew_pt_24dp, title);
	}

	private static ChartDetailsItemImpl createPressureItem(Context context) {
		String title = context.getResources().getString(R.string.cc_details_pressure_title);
		return new ChartDetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_PRESSURE,
				R.drawable.ic_pressure_24dp, title);
	}

	private static ChartDetailsItemImpl createVisibilityItem(Context context) {
		String title = context.getResources().getString(R.string.cc_details_visibility_title);
		return new ChartDetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_VISIBILITY,
				R.drawable.ic_visibility_24dp, title);
	}

	/**
	 * Plain item: the adapter's getItemViewType picks SIMPLE_ITEM for DetailsItemImpl, so this row
	 * gets the two-text layout and no chart.
	 */
	private static DetailsItemImpl createRainAccumItem(Context context) {
		String title = context.getResources().getString(R.string.cc_details_rain_accum_title);
		return new DetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_RAIN_ACCUM,
				R.drawable.ic_rain_accum_24dp, title);
	}

	private static DetailsItemImpl createPrecipItem(Context context) {
		String title = context.getResources().getString(R.string.cc_details_precip_title);
		return new DetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_RAIN_ACCUM,
				R.drawable.ic_rain_accum_24dp, title);
	}

	/**
	 * Hi/lo is also a plain DetailsItemImpl, so this row is never charted.
	 */
	private static DetailsItemImpl createHiLoItem(Context context) {
		String title = context.getResources().getString(R.string.cc_details_hi_lo_title);
		return new DetailsItemImpl(AbstractDetailsItem.ITEM_TYPE_HI_LO,
				R.drawable.ic_hilotemp_24dp, title);
	}

}
