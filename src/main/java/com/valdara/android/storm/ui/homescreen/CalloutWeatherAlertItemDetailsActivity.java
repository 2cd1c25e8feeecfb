/*
 * Full-screen details for one weather alert, opened with the alert's id in the KEY_ITEM_ROW_ID
 * extra. onCreate hands that id to the injected presenter, which fetches the alert and calls back
 * into the show methods and hideLoadingProgress. The loading spinner stays up until
 * hideLoadingProgress swaps it for the scroll view holding the alert text. The back arrow in the
 * toolbar closes the screen with its own exit animation.
 */
package com.valdara.android.storm.ui.homescreen;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

public class CalloutWeatherAlertItemDetailsActivity
        extends AbstractPresentedActivity
        implements ICalloutWeatherAlertItemDetailsView {

    /**
     * CalloutWeatherAlertItemFragment puts the alert id under this key when it starts the
     * activity.
     */
    public final static String KEY_ITEM_ROW_ID = "KEY_ITEM_ROW_ID";

    @Inject ICalloutWeatherAlertItemDetailsPresenter presenter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_icon)
    ImageView toolbarIcon;
    @Bind(R.id.toolbar_arrow_back_button)
    ImageView toolbarBackBtn;

    @Bind(R.id.loading_spinner)
    View loadingSpinner;
    @Bind(R.id.alert_scroll_view)
    ViewGroup alertScrollView;
    @Bind(R.id.choose_location)
    ImageView chooseLocationView;
    @Bind(R.id.alert_statement)
    TextView alertStatement;
    @Bind(R.id.alert_start_time)
    TextView startTime;
    @Bind(R.id.alert_end_time)
    TextView endTime;
    @Bind(R.id.alert_description)
    TextView description;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a missing or empty extra the presenter is never asked, so none of the show methods
        // or hideLoadingProgress are called.
        String id = getIntent().getStringExtra(KEY_ITEM_ROW_ID);
        if (!TextUtils.isEmpty(id)) {
            getPresenter().onItemRequested(id);
        }
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        // getPresenter returns the field filled here, so it stays null until injection has run.
        app.getMVPComponent().inject(this);
    }

    @Override
    protected ICalloutWeatherAlertItemDetailsPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.geo_callout_weather_alert_details;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
       // The title is shown by the toolbarTitle TextView, so the action bar's own home button,
       // title and icon are all switched off below.
       setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setIcon(null);

        // The toolbar's icon and location picker are hidden on this screen and the back arrow is
        // shown in their place.
        UiUtils.makeViewsGone(toolbarIcon, chooseLocationView);
        UiUtils.makeViewsVisible(toolbarBackBtn);

        toolbarTitle.setText(getResources().
                getString(R.string.geo_callout_weather_alert_details_title));
    }


    @Override
    public void hideLoadingProgress() {
        // The presenter calls this on both a successful and a failed fetch, so the spinner never
        // stays after a response.
        loadingSpinner.setVisibility(View.GONE);
        alertScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStatement(String type) {
        LoggerProvider.getLogger().d(tag, "showStatement :: " + type);
        alertStatement.setText(type);
    }

    @Override
    public void showStartTime(String start) {
        LoggerProvider.getLogger().d(tag, "showStartTime :: " + start);
        startTime.setText(start);
    }

    @Override
    public void showEndTime(String end) {
        LoggerProvider.getLogger().d(tag, "showEndTime :: " + end);
        endTime.setText(end);
    }

    @Override
    public void showDescription(String description) {
        LoggerProvider.getLogger().d(tag, "showDescription :: " + description);
        this.description.setText(description);
    }

    @OnClick(R.id.toolbar_arrow_back_button)
    void closeActivity() {
        finish();
        // These animations mirror the ones the callout fragment uses to open this screen
        // (show_from_top with fade_out).
        overridePendingTransition(R.anim.fade_in, R.anim.hide_to_top);
    }

}
