/*
 * Screen showing a station's location, name, coordinates, elevation and hardware, or an
 * explanatory text when the data comes from a composite source. The views are bound through the
 * generated binder. The presenter is injected in onInjectComponents and returned to the base class
 * through getPresenter. The show methods implement IStationInfoView: they switch the visibility of
 * the spinner and the detail container and fill the text fields, substituting a no-data
 * placeholder for missing values.
 */
package com.valdara.android.storm.ui.cconditions;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.ui.IActivityPresenter;
import com.valdara.android.storm.utils.UiUtils;

import javax.inject.Inject;

public class StationInfoActivity extends AbstractPresentedActivity implements IStationInfoView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_icon)
    ImageView toolbarIcon;
    @Bind(R.id.toolbar_arrow_back_button)
    ImageView toolbarBackBtn;

    @Bind(R.id.text_intro)
    TextView textIntro;

    @Bind(R.id.loading_spinner)
    ProgressBar spinner;

    @Bind(R.id.station_details_info)
    View stationDetailsContainer;

    @Bind(R.id.choose_location)
    ImageView chooseLocationView;
    @Bind(R.id.location_name)
    TextView locationName;
    @Bind(R.id.neighborhood_name)
    TextView neighborhoodName;
    @Bind(R.id.station_name)
    TextView stationName;
    @Bind(R.id.coordinates)
    TextView stationCoordinates;
    @Bind(R.id.elevation)
    TextView elevation;
    @Bind(R.id.hardware)
    TextView hardware;

    @Bind(R.id.change_source_button)
    Button changeSourceBtn;

    @Inject
    IStationInfoScreenPresenter presenter;

    @Override
    protected void onInjectComponents(final StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IActivityPresenter getPresenter() {
        return presenter;
    }

    @Override protected int getLayoutResId() {
        return R.layout.station_info_activity;
    }

    /**
     * Turns off the action bar's own home, title and icon so that the custom toolbar views carry
     * the title; the icon and the location chooser are hidden and the back arrow is shown.
     */
    @Override protected void initToolbar(final Bundle savedInstanceState) {
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setIcon(null);

        UiUtils.makeViewsGone(toolbarIcon, chooseLocationView);
        UiUtils.makeViewsVisible(toolbarBackBtn);
        toolbarTitle.setText(getResources().getString(R.string.station_info_screen_title));
    }

    /**
     * The details block stays hidden and only the intro text, formatted with the location name, is
     * shown.
     */
    @Override public void showCompositeDatasourceInfo(String locationName) {
        // hide views
        spinner.setVisibility(View.GONE);
        stationDetailsContainer.setVisibility(View.GONE);
        // show intro
        textIntro.setText(getString(R.string.station_info_screen_about_composite_text,locationName));
    }

    @Override public void showStationInfo(StationInfoViewData data) {
        spinner.setVisibility(View.GONE);

        String noDataStub = getString(R.string.no_data_double_dash);

        String locationStr = UiUtils.safeString(data.getCity(), noDataStub) + ", " + UiUtils.safeString(data.getState(), noDataStub);
        locationName.setText(locationStr);
        // The neighbourhood is set as given, without the placeholder fallback.
        neighborhoodName.setText(data.getNeighborhoodName());
        stationName.setText(UiUtils.safeString(data.getStationName(), noDataStub));
        // The coordinates go through Html.fromHtml, so markup in the HMS strings is rendered;
        // unlike the other fields they bypass safeString.
        String coordinatesString = data.getLatitudeHMS() + ", " + data.getLongitudeHMS();
        Spanned htmlCoordinates = Html.fromHtml(coordinatesString);
        stationCoordinates.setText(htmlCoordinates);

        elevation.setText(UiUtils.safeString(data.getElevation(), noDataStub) + " " + UiUtils.safeString(data.getElevationUnitLabel(), noDataStub));
        hardware.setText(UiUtils.safeString(data.getHardware(), noDataStub));
        // The container is revealed only after all fields are filled.
        stationDetailsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Changes text only; the visibility of the spinner and the container is left as it was.
     */
    @Override public void showNoData() {
        String noDataStub = getString(R.string.no_data_double_dash);

        locationName.setText(noDataStub);
        neighborhoodName.setText(noDataStub);
        stationName.setText(noDataStub);
        stationCoordinates.setText(noDataStub);
        elevation.setText(noDataStub);
        hardware.setText(noDataStub);
    }

    @OnClick(R.id.toolbar_arrow_back_button)
    void closeActivity() {
        // Calling overridePendingTransition right after finish applies the given exit animations
        // instead of the default ones.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.hide_to_top);
    }

}
