/*
 * Builds the display data for an earthquake map callout and hands it to the callout view. An item
 * request stores the earthquake, and view creation also triggers a refresh. Both paths go through
 * updateView, which fills a CalloutEarthquakeItemViewInfo with an icon, a one-decimal magnitude,
 * the region, a date and a time, then calls showEarthquake. Nothing is rendered while no
 * earthquake has been stored.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;

import com.squareup.otto.Bus;
import com.valdara.android.storm.R;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.weather.maplibrary.dataprovider.model.Earthquake;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalloutEarthquakeItemPresenterImpl extends AbstractCalloutItemPresenter
		implements ICalloutEarthquakeItemPresenter {

	private Earthquake geoItem;
	private CalloutEarthquakeItemViewInfo displayItem;

	public CalloutEarthquakeItemPresenterImpl(Context context, Bus eventBus) {
		super(context, eventBus);
	}

	@Override
	public void onItemRequested(GeoObject geoItem, GEOBounds clickedAreaBounds) {
		// The superclass call comes first so the base presenter sees the request before the
		// earthquake is stored and drawn.
		super.onItemRequested(geoItem, clickedAreaBounds);
		this.geoItem = geoItem.asEarthquake();
		updateView();
	}

	@Override
	public void onViewCreated(Bundle savedState) {
		super.onViewCreated(savedState);
		updateView();
	}

	@Override
	protected ICalloutEarthquakeItemView getView() {
		return (ICalloutEarthquakeItemView) super.getView();
	}

	private void updateView() {
		// The view can be created before any item is requested, and this guard skips rendering in
		// that case.
		if (this.geoItem != null) {
			displayItem = new CalloutEarthquakeItemViewInfo();
			displayItem.setIconResId(getIconResId());
			// The default-locale format rounds to one decimal, so a magnitude of 4.56 shows as
			// "4.6", or "4,6" in locales that use a decimal comma.
			displayItem.setMagnitude(String.format("%.1f", geoItem.getMagnitude()));
			displayItem.setRegion(geoItem.getRegion());
			displayItem.setDate(getFormattedDate());
			displayItem.setTime(getFormattedTime());
			getView().showEarthquake(displayItem);
		}
	}

	/**
	 * Maps the earthquake's date index of 1 to 4 onto one of four drawables. Any other index
	 * leaves the result at 0, which is not a resource id.
	 */
	private int getIconResId() {
		int geoItemIconResId = 0;
		switch (geoItem.getDateIndex()) {
			case 1:
				geoItemIconResId = R.drawable.earthquake_date1;
				break;
			case 2:
				geoItemIconResId = R.drawable.earthquake_date2;
				break;
			case 3:
				geoItemIconResId = R.drawable.earthquake_date3;
				break;
			case 4:
				geoItemIconResId = R.drawable.earthquake_date4;
				break;
		}
		return geoItemIconResId;
	}

	/**
	 * When a parsed Date exists, it is formatted in the device's medium date style for the
	 * context. Otherwise the raw date string is passed through unchanged.
	 */
	private String getFormattedDate() {
		String formattedDate;
		Date dateTime = geoItem.getDateTime();
		if (dateTime != null) {
			formattedDate =
					DateFormat.getMediumDateFormat(getContext()).format(dateTime);
		} else {
			formattedDate = geoItem.getDate();
		}
		return formattedDate;
	}

	private String getFormattedTime() {
		String formattedTime;
		Date dateTime = geoItem.getDateTime();
		if (dateTime != null) {
			// DateUtils.chooseFormat picks one of two time pattern resources, and the pattern
			// chosen is used for this single format call.
			SimpleDateFormat formatter = new SimpleDateFormat(
					DateUtils.chooseFormat(R.string.geo_callout_time_pattern, R.string.geo_callout_time_pattern_h24,
							getContext()));
			formattedTime = formatter.format(dateTime);
		} else {
			formattedTime = geoItem.getTime();
		}
		return formattedTime;
	}

}
