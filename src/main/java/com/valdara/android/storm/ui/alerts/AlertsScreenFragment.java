/*
 * Shows an alerts screen that switches between a list and one of two detail panels. The list has
 * an NWS section and a precipitation section, each a RecyclerView with its own AlertsAdapter;
 * setAlerts refills both and decides which sections and the empty view are shown. Row taps, back
 * presses and legend taps are all forwarded to the injected presenter. The show methods swap
 * visibility between listLayout and either the NWS text details or the map details, whose map
 * lives in a child AlertMapFragmentImpl. Views, adapters and the map fragment exist only after
 * onViewCreated, so no view method may be called before it.
 */
package com.valdara.android.storm.ui.alerts;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnTouch;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;
import com.valdara.android.storm.utils.AnimationUtils;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.storm.utils.alert.PushNotificationAlertingUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

/**
 * showAlertDetailsScreen hides listLayout whenever it shows a details layout, and
 * showAlertsListScreen reverses that.
 */
public class AlertsScreenFragment extends AbstractPresentedFragment implements
    IAlertsScreenView, DataScreenActivity.IOnBackPressListeningFragment {

    @Bind(R.id.nws_alerts_root_layout)
    View nwsAlertsRootView;

    @Bind(R.id.precip_alerts_root_layout)
    View precipAlertsRootView;

    @Bind(R.id.nws_alert_header_subtype)
    TextView nwsAlertHeaderSubtype;

    @Bind(R.id.nws_alerts_bar)
    RecyclerView nwsAlertsRecycleView;

    @Bind(R.id.nws_alerts_empty_view)
    View nwsAlertsEmptyView;

    @Bind(R.id.precip_alerts_bar)
    RecyclerView precipAlertsRecycleView;

    @Bind(R.id.alerts_list_layout)
    View listLayout;

    @Bind(R.id.nws_alert_details_layout)
    View nwsAlertDetailLayout;

    @Bind(R.id.details_scroll_alert)
    ScrollView nwsAlertDetailsScrollView;

    @Bind(R.id.map_alert_details_layout)
    View mapAlertDetailsLayout;

    @Bind(R.id.alert_color_indicator)
    View alertColorIndicatorView;

    @Bind(R.id.alert_icon)
    ImageView alertImageIcon;

    @Bind(R.id.arrow_right)
    View arrowRightView;

    @Bind(R.id.valid_from)
    TextView nwsAlertValidFromTextView;

    @Bind(R.id.valid_until)
    TextView nwsAlertValidUntilTextView;

    @Bind(R.id.description)
    TextView nwsAlertDescriptionTextView;

    @Bind(R.id.formatted_message)
    TextView nwsAlertFormattedMessageTextView;

    @Bind(R.id.alert_status)
    TextView alertDetailsStatusTextView;

    @Bind(R.id.legends_container)
    View legendsContainer;

    @Bind(R.id.show_legends_btn_touchable_area)
    View showLegendsTouchableArea;

    @Bind(R.id.show_legends_btn)
    View showLogendsButton;

    /**
     * Set in onInjectComponents through the app's MVP component and null until then; every user
     * action handled here goes to it.
     */
    @Inject
    IAlertsScreenPresenter presenter;

    /**
     * Both are created anew in each onViewCreated with the same click listener, so a tap in either
     * list reaches presenter.onItemClicked.
     */
    private AlertsAdapter precipAlertsAdapter, nwsAlertsAdapter;
    /**
     * Kept across view recreation: it is created once and then reattached to the child container
     * only when it is not already the fragment there.
     */
    private AlertMapFragmentImpl alertMapFragment;


    /**
     * Acts only on ACTION_UP, and INVISIBLE counts as not visible, so it leads to an expand.
     * Returning true for every event, ACTION_DOWN included, keeps the view receiving the rest of
     * the gesture, which is how the ACTION_UP arrives here.
     */
    @OnTouch({R.id.show_legends_btn_touchable_area, R.id.show_legends_btn})
    public boolean showLegendsClicked(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(legendsContainer.getVisibility() != View.VISIBLE) {
                getPresenter().onExpandLegends();
            } else {
                getPresenter().onCollapseLegends();
            }
        }
        return true;
    }

    /**
     * Returns whether a details layout was visible at the press: with NWS details shown it returns
     * true, with only the list shown it returns false. The value is read before the presenter is
     * told, so nothing the presenter then changes can affect it. The presenter is notified in both
     * cases.
     */
    @Override
    public boolean onBackPressed() {
        LoggerProvider.getLogger().d(tag, "onBackPressed");
        boolean detailsVisible = nwsAlertDetailLayout.getVisibility() == View.VISIBLE ||
            mapAlertDetailsLayout.getVisibility() == View.VISIBLE;

        presenter.onAlertDetailsBackPressed();
        return detailsVisible;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout managers get the application context, so they hold no reference to the
        // activity.
        nwsAlertsAdapter = new AlertsAdapter(alertsAdapterClickListener);
        nwsAlertsRecycleView.setLayoutManager(
            new LinearLayoutManager(getContext().getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        nwsAlertsRecycleView.setAdapter(nwsAlertsAdapter);

        precipAlertsAdapter = new AlertsAdapter(alertsAdapterClickListener);
        precipAlertsRecycleView.setLayoutManager(
            new LinearLayoutManager(getContext().getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        precipAlertsRecycleView.setAdapter(precipAlertsAdapter);

        if (alertMapFragment == null) {
            alertMapFragment = new AlertMapFragmentImpl();
        }
        // Fragment equality is identity, so the replace runs only when the container holds another
        // fragment or none, as on first creation.
        Fragment f = getChildFragmentManager()
            .findFragmentById(R.id.map_alert_details_map_fragment);
        if (!alertMapFragment.equals(f)) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.map_alert_details_map_fragment, alertMapFragment);
            ft.commit();
            // Runs the commit now rather than on a later main-thread pass, so the map fragment is
            // attached before any show method calls setAlertTypeToShow.
            getChildFragmentManager().executePendingTransactions();
        }
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent()
            .inject(this);
    }

    @Override
    protected IAlertsScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_alert_full_screen;
    }

    /**
     * Precondition: alertsData is non-null and onViewCreated has run, since both adapters are
     * used. Worked case: no NWS alerts and one lightning alert hides the NWS section and shows the
     * precipitation section with one row. The final check then shows the list rather than the
     * empty view.
     */
    @Override
    public void setAlerts(AlertsData alertsData) {
        LoggerProvider.getLogger().d(tag, "setAlerts :: alertsData = " + alertsData);

        nwsAlertsAdapter.clear();

        if (!alertsData.getNwsAlerts()
            .isEmpty()) {
            nwsAlertsRootView.setVisibility(View.VISIBLE);
            nwsAlertsAdapter.addAlerts(alertsData.getNwsAlerts());
        } else {
            nwsAlertsRootView.setVisibility(View.GONE);
        }

        precipAlertsAdapter.clear();

        // The precipitation section shows when either flag is set. Lightning is added before
        // precipitation, so when both exist lightning goes in first.
        if (!alertsData.hasLightningAlert() && !alertsData.hasPrecipAlert()) {
            precipAlertsRootView.setVisibility(View.GONE);
        } else {
            precipAlertsRootView.setVisibility(View.VISIBLE);
        }

        if (alertsData.hasLightningAlert()) {
            precipAlertsAdapter.addAlert(alertsData.getLightningAlert());
        }

        if (alertsData.hasPrecipAlert()) {
            precipAlertsAdapter.addAlert(alertsData.getPrecipAlert());
        }

        // Must come after both adapters are refilled, because it reads their item counts. When
        // both are empty, the NWS section is made visible again, overriding the GONE set above, so
        // that section can carry the empty view in place of its list.
        if (nwsAlertsAdapter.getItemCount() == 0 &&
            precipAlertsAdapter.getItemCount() == 0) {

            nwsAlertsRootView.setVisibility(View.VISIBLE);
            nwsAlertsRecycleView.setVisibility(View.GONE);
            nwsAlertsEmptyView.setVisibility(View.VISIBLE);
        } else {
            nwsAlertsRecycleView.setVisibility(View.VISIBLE);
            nwsAlertsEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * When alertDTO is non-null, the details are shown first, without animation, and the lists are
     * refreshed after. With a null alertDTO only the list contents change, and the switch between
     * list and details is left alone.
     */
    @Override
    public void setAlerts(AlertsData alertsData, IAlertDTO alertDTO, DistanceUnits distanceUnits) {
        LoggerProvider.getLogger().d(tag, "setAlerts :: alertsData = " + alertsData + ", alertDTO = " + alertDTO +
            ", distanceUnits = " + distanceUnits);
        if (alertDTO != null) {
            showAlertDetailsScreen(false, alertDTO, distanceUnits);
        }
        setAlerts(alertsData);
    }

    @Override
    public void showAlertsListScreen(boolean animated) {
        LoggerProvider.getLogger().d(tag, "showAlertsListScreen :: animated = " + animated);
        if (animated) {
            AnimationUtils.startAnimationOnView(listLayout, R.anim.fade_in, null);
        }
        listLayout.setVisibility(View.VISIBLE);

        // Only one details layout is hidden. NWS is checked first, so if both were visible the map
        // details would stay visible. When neither is visible, an error is logged and only the
        // list is shown.
        View alertDetailsViewToHide = null;
        if (nwsAlertDetailLayout.getVisibility() == View.VISIBLE) {
            LoggerProvider.getLogger().d(tag, "showAlertsListScreen :: animated = " + animated +
                "; going to hide NWS alert details layout");
            alertDetailsViewToHide = nwsAlertDetailLayout;
        } else if (mapAlertDetailsLayout.getVisibility() == View.VISIBLE) {
            LoggerProvider.getLogger().d(tag, "showAlertsListScreen :: animated = " + animated +
                "; going to hide precipitation alert details layout");
            alertDetailsViewToHide = mapAlertDetailsLayout;
        } else {
            LoggerProvider.getLogger().e(tag, "showAlertsListScreen :: animated = " + animated +
                "; alert details view is not visible");
        }

        if (alertDetailsViewToHide != null) {
            if (animated) {
                AnimationUtils
                    .startAnimationOnView(alertDetailsViewToHide, R.anim.hide_to_right_anim, null);
            }
            alertDetailsViewToHide.setVisibility(View.GONE);
        }
    }

    /**
     * Precondition: alertDTO is non-null and onViewCreated has run, since alertMapFragment is
     * used. Precipitation is tested before lightning, and anything else is cast to INWSAlertDTO.
     * Another alert type therefore throws ClassCastException, and null reaches setNWSAlertDetails.
     */
    @Override
    public void showAlertDetailsScreen(boolean animated, IAlertDTO alertDTO,
                                       DistanceUnits distanceUnits) {
        LoggerProvider.getLogger().d(tag, "showAlertDetailsScreen :: animated = " + animated + ", alertDTO = " +
            alertDTO + ", distanceUnits = " + distanceUnits);

        if (animated) {
            AnimationUtils.startAnimationOnView(listLayout, R.anim.fade_out, null);
        }
        listLayout.setVisibility(View.GONE);

        View alertDetailsView;
        if (alertDTO instanceof IPrecipitationAlertDTO) {
            //set the map fragment
            alertDetailsView = mapAlertDetailsLayout;
            // The precipitation and lightning branches share mapAlertDetailsLayout. They differ
            // only in the value passed to the map fragment, the status text, and whether the
            // legend controls appear.
            alertMapFragment.setAlertTypeToShow(5);
            IPrecipitationAlertDTO precipitationAlertDTO = (IPrecipitationAlertDTO) alertDTO;
            // The distance is converted from meters by distanceUnits and printed as a whole number
            // with that unit's label. The precipitation text also names the precipitation type
            // through its string resource.
            alertDetailsStatusTextView.setText(
                getString(
                    R.string.precipitation_alert_distance_to_nearest_precipitation_label_format,
                    getString(PushNotificationAlertingUtils
                        .getPrecipitationTypeLabelStrResId(
                            precipitationAlertDTO.getPrecipitationType())),
                    Integer.toString(distanceUnits.valueOfMeters(
                        precipitationAlertDTO.getDistanceToNearestPrecipitationMeters())),
                    distanceUnits.getLabel()));
            // Legends start collapsed each time a precipitation alert is opened, with the button
            // shown so they can be expanded.
            showLogendsButton.setVisibility(View.VISIBLE);
            showLegendsTouchableArea.setVisibility(View.VISIBLE);
            legendsContainer.setVisibility(View.GONE);
        } else if (alertDTO instanceof ILightningAlertDTO) {
            alertDetailsView = mapAlertDetailsLayout;
            alertMapFragment.setAlertTypeToShow(3);
            ILightningAlertDTO lightningAlertDTO = (ILightningAlertDTO) alertDTO;
            alertDetailsStatusTextView.setText(getString(
                R.string.lightning_alert_distance_to_nearest_lightning_label_format,
                Integer.toString(distanceUnits.valueOfMeters(
                    lightningAlertDTO.getDistanceToNearestLightnintMeters())),
                distanceUnits.getLabel()));
            showLogendsButton.setVisibility(View.GONE);
            showLegendsTouchableArea.setVisibility(View.GONE);
            legendsContainer.setVisibility(View.GONE);
        } else {
            //default case: nwsAlert
            setNWSAlertDetails((INWSAlertDTO) alertDTO);
            // The scroll is posted so it runs after layout, since the new text can change the
            // content height and a scroll done now would apply to the previous content.
            scrollNwsAlertDetailsToTop();
            alertDetailsView = nwsAlertDetailLayout;
        }

        if (alertDetailsView != null) {
            if (animated) {
                AnimationUtils
                    .startAnimationOnView(alertDetailsView, R.anim.show_from_right_anim, null);
            }
            alertDetailsView.setVisibility(View.VISIBLE);
        } //else nothing to show
    }


    /**
     * Initialized at construction, so it is set before onViewCreated reads it even though it is
     * declared further down.
     */
    private final AlertsAdapter.OnItemClickListener alertsAdapterClickListener
        = new AlertsAdapter.OnItemClickListener() {
        @Override
        public void onClickItem(IAlertDTO alertDTO) {
            presenter.onItemClicked(alertDTO);
        }
    };

    private void scrollNwsAlertDetailsToTop() {
        nwsAlertDetailsScrollView.post(new Runnable() {
            public void run() {
                nwsAlertDetailsScrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Returns true if the passed epoch time is valid and false otherwise.
     */
    private boolean isValidDateEpoch(Long time) {
        // Null, zero and negative times all count as invalid; for example, 0 leaves the field
        // showing "--".
        return time != null && 0 < time;
    }

    /**
     * Fills the NWS detail views from alertDTO, with the same color tinting both the indicator bar
     * and the icon.
     */
    private void setNWSAlertDetails(INWSAlertDTO alertDTO) {
        nwsAlertFormattedMessageTextView.setFocusableInTouchMode(true);
        alertColorIndicatorView.setBackgroundColor(alertDTO.getAlertIconTintColor());
        // With resource id 0 the icon is left untouched, so it keeps whatever image it showed
        // before.
        if (alertDTO.getAlertIconResId() != 0) {
            UiUtils.applyTintImageView(getContext(), alertImageIcon, alertDTO.getAlertIconResId(),
                alertDTO.getAlertIconTintColor());
        }

        String timeFrom = "--";
        String timeUntil = "--";

        // check whether provided epoch dates are valid
        if (isValidDateEpoch(alertDTO.getTimeFrom())) {
            // The epoch is passed to DateUtils as its decimal string.
            timeFrom = DateUtils
                .formatDateEpoch(alertDTO.getTimeFrom().toString(),
                    getContext());
        }

        if (isValidDateEpoch(alertDTO.getTimeUntil())) {
            timeUntil = DateUtils
                .formatDateEpoch(alertDTO.getTimeUntil().toString(),
                    getContext());
        }
        arrowRightView.setVisibility(View.GONE);
        nwsAlertDescriptionTextView.setText(alertDTO.getDescription());
        nwsAlertValidFromTextView
            .setText(getContext().getString(R.string.alert_valid_from, timeFrom));
        nwsAlertValidUntilTextView
            .setText(getContext().getString(R.string.alert_valid_until, timeUntil));
        // The message text is built by AlertsDataParser from the whole DTO, not from a single
        // field.
        nwsAlertFormattedMessageTextView.setText(AlertsDataParser.getFormattedAlertMessage(alertDTO));
    }

    @Override
    public void setNWSSubtype(String subtype) {
        nwsAlertHeaderSubtype.setText(subtype);
    }

    /**
     *
     * {@inheritDoc}
     *
     */
    @Override
    public void setShowLegend(boolean showLegend) {
        // Either branch changes only legendsContainer, and showLegendsClicked reads that same
        // visibility to choose between expand and collapse on the next tap.
        if (showLegend) {
            UiUtils.makeViewsVisible(legendsContainer);
        } else {
            UiUtils.makeViewsGone(legendsContainer);
        }
    }

}
