/*
 * Shows a hurricane callout with the storm's name, a type icon and one inflated row per track
 * position. The presenter is injected through the app's MVP component, and the layout views are
 * bound to the fields marked @Bind. Each showHurricaneInfo call clears the positions container and
 * rebuilds every row, so repeated calls replace earlier rows instead of appending to them. Within
 * a row, the strength label and value are hidden together when the strength text is empty or "0".
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.utils.OverlayUtils;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricanePosition;

import java.util.List;

import javax.inject.Inject;

public class CalloutHurricaneItemFragmentImpl extends AbstractCalloutItemFragment
		implements ICalloutHurricaneItemView {

	/**
	 * A strength string equal to this is treated like an empty one, so the strength row is hidden.
	 */
	private static final String HURRICANE_STRENGTH_ZERO_VALUE_STR = "0";

	@Bind(R.id.hurricane_icon)
	ImageView hurricaneIconView;
	@Bind(R.id.hurricane_name)
	TextView hurricaneNameView;
	@Bind(R.id.hurricane_positions_container)
	LinearLayout hurricanePositionsInfoContainer;

	@Inject
	ICalloutHurricaneItemPresenter presenter;

	@Override
	public void showHurricaneInfo(String hurricaneName, HurricanePosition.Type hurricaneType,
								  List<HurricanePositionInfo> hurricanePositionsInfo) {
		// The log line includes the whole positions list, so the output grows with the number of
		// positions.
		LoggerProvider.getLogger().d(tag, "showHurricaneInfo :: hurricaneName = " + hurricaneName +
				", hurricaneType = " + hurricaneType + ", positionsInfo = " + hurricanePositionsInfo);
		hurricaneNameView.setText(hurricaneName);

		hurricaneIconView.setImageDrawable(ContextCompat.getDrawable(getContext(),
				OverlayUtils.getHurricaneTypeDrawableResId(hurricaneType, true, true)));

		// Without this clear, a second call would add its rows after the rows already shown.
		hurricanePositionsInfoContainer.removeAllViews();
		for (HurricanePositionInfo positionInfo : hurricanePositionsInfo) {
			hurricanePositionsInfoContainer.addView(createHurricanePositionView(positionInfo));
		}
	}

	@Override
	protected void onInjectComponents(StormApp app) {
		app.getMVPComponent().inject(this);
	}

	@Override
	protected ICalloutHurricaneItemPresenter getPresenter() {
		return this.presenter;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.geo_callout_hurricane_item;
	}

	/**
	 * The layout is inflated with no parent, so its root layout parameters are not applied here.
	 * The container's addView then assigns default parameters.
	 */
	private View createHurricanePositionView(HurricanePositionInfo positionInfo) {
		ViewGroup hurricanePositionView = (ViewGroup) getLayoutInflater(null)
				.inflate(R.layout.geo_callout_hurricane_position, null);

		// Strength is handled separately because it can hide views. Each other field is copied as
		// given into its text view, and the distance label formats the location name into a string
		// resource.
		displayHurricaneStrength(hurricanePositionView, positionInfo);

		((TextView) hurricanePositionView.findViewById(R.id.direction_value)).setText(positionInfo.directionStr);
		((TextView) hurricanePositionView.findViewById(R.id.max_sustained_winds_value)).setText(
				positionInfo.maxSustainedWindsStr);
		((TextView) hurricanePositionView.findViewById(R.id.gusts_value)).setText(positionInfo.gustsStr);
		((TextView) hurricanePositionView.findViewById(R.id.date_value)).setText(positionInfo.dateStr);
		((TextView) hurricanePositionView.findViewById(R.id.time_value)).setText(positionInfo.timeStr);
		((TextView) hurricanePositionView.findViewById(R.id.distance_to_location_label)).setText(getString(
				R.string.geo_callout_tropical_tracks_position_distance_label_format, positionInfo.locationNameStr));
		((TextView) hurricanePositionView.findViewById(R.id.distance_to_location_value)).setText(
				positionInfo.distanceFromCurrentLocationStr);

		return hurricanePositionView;
	}

	/**
	 * Label and value share visibility, so a row never shows a strength label with no value. For
	 * example, "0" or null hides both views, while "3" shows "3".
	 */
	private void displayHurricaneStrength(ViewGroup hurricanePositionView, HurricanePositionInfo positionInfo) {
		TextView strengthView = (TextView) hurricanePositionView.findViewById(R.id.strength_value);
		View strengthLabel = hurricanePositionView.findViewById(R.id.strength_label);
		String strengthValue = positionInfo.strengthStr;
		// TextUtils.isEmpty is true for both null and "".
		if (TextUtils.isEmpty(strengthValue) || HURRICANE_STRENGTH_ZERO_VALUE_STR.equals(strengthValue)) {
			UiUtils.makeViewsGone(strengthView, strengthLabel);
		}
		else {
			strengthView.setText(strengthValue);
			UiUtils.makeViewsVisible(strengthView, strengthLabel);
		}
	}

}
