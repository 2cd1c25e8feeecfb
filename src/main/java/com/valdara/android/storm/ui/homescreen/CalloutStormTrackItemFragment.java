/*
 * Fragment that shows one storm cell inside a map callout. Its presenter sets the header fields
 * (icon, name, time, direction, speed) directly, and the detailed data appears in a view pager
 * once the presenter delivers it. The presenter is injected and returned from getPresenter. Unit
 * settings come in through setters, which must be called before showStormTrackDetails to reach the
 * adapter it builds. A tap on the root view and a page selection both send the same callout-tapped
 * event to the presenter.
 */
package com.valdara.android.storm.ui.homescreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.custom.PagerIndicator;
import com.valdara.android.storm.ui.custom.ewsd.WSIWrapContentHeightViewPager;
import com.valdara.android.storm.ui.homescreen.adapters.EWSDGeoCalloutPagerAdapter;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.dataproviderlibrary.xml.models.EWSDStormCellDetails;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class CalloutStormTrackItemFragment extends AbstractCalloutItemFragment implements ICalloutStormTrackItemView {

    @Bind(R.id.geo_callout_ewsd_storm_cell_content_legend_icon)
    ImageView stormLegendIcon;

    @Bind(R.id.geo_callout_ewsd_storm_cell_content_legend_title)
    TextView stormName;

    @Bind(R.id.geo_callout_ewsd_storm_cell_content_legend_time_value)
    TextView stormTime;

    @Bind(R.id.geo_callout_ewsd_storm_cell_content_legend_direction_value)
    TextView stormMovementDirection;

    @Bind(R.id.geo_callout_ewsd_storm_cell_content_legend_movement_value)
    TextView stormMovementSpeed;

    @Bind(R.id.content_holder)
    View contentHolder;

    @Bind(R.id.geo_callout_content_view_pager)
    WSIWrapContentHeightViewPager viewPager;

    @Bind(R.id.empty)
    View emptyView;

    @Bind(R.id.loading_spinner)
    View loadingSpinner;

    @Bind(R.id.geo_callout_content_view_pager_page_indicator)
    PagerIndicator pagerIndicator;

    @Inject
    ICalloutStormTrackItemPresenter presenter;

    private EWSDGeoCalloutPagerAdapter pagerAdapter;

    /**
     * These units are read only when showStormTrackDetails builds a pager adapter, so a change
     * made later has no effect on an adapter already built.
     */
    int elevationUnits;

    PrecipitationAmountUnits precipitationAmountUnits;

    private final View.OnClickListener onRootViewClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reportCalloutTapped();
        }
    };

    /**
     * Only a page selection counts as a tap; the two scroll callbacks are left empty on purpose.
     */
    private final ViewPager.OnPageChangeListener analyticsEventListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            reportCalloutTapped();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base class; the tap listener is attached to it before it is
        // returned.
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView.setOnClickListener(onRootViewClickedListener);
        return rootView;
    }

    @Override
    public void showStormIcon(int iconNumber) {
        stormLegendIcon.setImageResource(UiUtils.getStormDrawableResource(iconNumber));
    }

    @Override
    public void showStormName(String stormNameText) {
        stormName.setText(stormNameText);
    }

    @Override
    public void showStormTime(Date stormTimeStr) {
        stormTime.setText(getStormTimeStr(stormTimeStr));
    }

    @Override
    public void showStormMovementDirection(String directionCardinal) {
        stormMovementDirection.setText(directionCardinal);
    }

    @Override
    public void showStormMovementSpeed(double speed, String windSpeedUnitsLabel) {
        // The speed is rounded to a whole number and the lower-cased unit label is appended with
        // no space. For example, 12.6 with the label "MPH" gives "13mph".
        final String stormMovementStr = String.format("%1$.0f", speed)
                + windSpeedUnitsLabel.toLowerCase();
        stormMovementSpeed.setText(stormMovementStr);
    }

    @Override
    public void showStormTrackDetails(EWSDStormCellDetails details) {
        // A null loadingSpinner means the views are not bound, so details that arrive then are
        // dropped. Otherwise the spinner is hidden in both the empty case and the data case.
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.GONE);
            if (details == null) {
                showNoDetails();
            } else {
                pagerAdapter = new EWSDGeoCalloutPagerAdapter(details, precipitationAmountUnits, elevationUnits);
                viewPager.setAdapter(pagerAdapter);
                // Two listeners are registered: the adapter's own page listener and the analytics
                // listener. A page selection therefore updates the adapter and also reports a
                // callout tap.
                viewPager.addOnPageChangeListener(pagerAdapter.getPageChangeListener());
                viewPager.addOnPageChangeListener(analyticsEventListener);
                pagerIndicator.setViewPager(viewPager);
                emptyView.setVisibility(View.GONE);
                contentHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPrecipitationAmountUnit(PrecipitationAmountUnits precipitationAmountUnits) {
        this.precipitationAmountUnits = precipitationAmountUnits;
    }

    @Override
    public void setElevationUnit(int elevationUnit) {
        this.elevationUnits = elevationUnit;
    }

    @Override
    protected void onInjectComponents(StormApp currentApp) {
        // presenter stays null until this injection has run.
        currentApp.getMVPComponent().inject(this);
    }

    @Override
    protected ICalloutStormTrackItemPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.geo_callout_storm_track_item;
    }

    private String getStormTimeStr(Date time) {
        // DateUtils.chooseFormat picks between a 12-hour and a 24-hour pattern resource on each
        // call. SimpleDateFormat then formats with the default locale and time zone.
        final SimpleDateFormat formatter = new SimpleDateFormat(DateUtils.chooseFormat(R.string.geo_callout_time_pattern, R.string.geo_callout_time_pattern_h24, getContext()));
        return formatter.format(time);
    }

    /**
     * Reached when details are null, which includes a failed fetch in the presenter.
     */
    private void showNoDetails() {
        contentHolder.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void reportCalloutTapped() {
        getPresenter().sendCalloutTappedEvent();
    }
}
