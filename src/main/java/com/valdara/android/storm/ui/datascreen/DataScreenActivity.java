/*
 * Hosts a ViewPager of weather data pages and acts as the view for an injected presenter. The
 * presenter pushes the page-type list, per-page-type toolbar configs and the location name. The
 * activity stores them and calls updateToolbar whenever the selected page, the page list or the
 * configs change. Between onStart and onStop it binds AdTargetingService, answers
 * isTargetingUpdated from it, and manages a single banner AdFragment found by AD_TAG. For sharing,
 * it asks every ISharable fragment to prepare and notifies the presenter once all have reported
 * back.
 */
package com.valdara.android.storm.ui.datascreen;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.ScreenshotSharingUtils;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.ui.IPermissionsManager;
import com.valdara.android.storm.ui.IViewStateHolder;
import com.valdara.android.storm.ui.IViewStateHolderCache;
import com.valdara.android.storm.ui.IViewStateHolderCacheProvider;
import com.valdara.android.storm.ui.LocationEnableDialogFragment;
import com.valdara.android.storm.ui.PermissionManagerImpl;
import com.valdara.android.storm.ui.about.AboutUsActivity;
import com.valdara.android.storm.ui.ads.AdFragment;
import com.valdara.android.storm.ui.ads.AdSlots;
import com.valdara.android.storm.ui.ads.IAdTargetingActivityCallback;
import com.valdara.android.storm.ui.ads.targeting.AdTargetingService;
import com.valdara.android.storm.ui.locationscreen.LocationScreenActivity;
import com.valdara.android.storm.ui.membership.RemoveAdsActivity;
import com.valdara.android.storm.ui.settingsscreen.AppSettingsActivity;
import com.valdara.android.storm.utils.AnimationUtils;
import com.valdara.android.storm.utils.ISharable;
import com.valdara.android.storm.utils.RateAppHelper;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.graphics.BitmapUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class DataScreenActivity extends AbstractPresentedActivity implements
        IDataScreenView, IAdTargetingActivityCallback, IViewStateHolderCacheProvider {

    private static final String TAG = DataScreenActivity.class.getSimpleName();

    private static final String LOCATION_DIALOG_TAG = TAG + ".LOCATION_DIALOG_TAG";

    /**
     * Fixed tag combining AdFragment.TAG and this class name, used to find, replace or remove the
     * single banner fragment.
     */
    private static final String AD_TAG = AdFragment.TAG + TAG;

    /**
     * Read in onCreate only when the intent has extras; a missing key gives false.
     */
    public static final String EXTRA_ADS_ENABLED = TAG + ".EXTRA_ADS_ENABLED";

    /**
     * Delay before clearing the GPS pulse animation after a search ends, so the pulse stays
     * visible at least this long.
     */
    public static final int TIME_GPS_ANIMATION = 2000;

    public static final int TIME_5_SEC_MILLIS = 5000;

    /**
     * Page content fragments implementing this get the back press first; returning true consumes
     * it and keeps the activity open.
     */
    public interface IOnBackPressListeningFragment {
        boolean onBackPressed();
    }

    @Bind(R.id.data_screen_root_view)
    View rootView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.toolbar_icon)
    ImageView toolbarIcon;

    @Bind(R.id.toolbar_back_button)
    ImageView toolbarBackBtn;

    @Bind(R.id.toolbar_arrow_back_button)
    ImageView toolbarArrowBackBtn;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.choose_location)
    ImageView chooseLocationView;

    @Bind(R.id.toolbar_shadow)
    View shadow;

    @Bind(R.id.data_screen_pager)
    ViewPager dataScreenPager;

    @Bind(R.id.ad_view_container)
    FrameLayout adViewContainer;

    @Bind(R.id.gps_location_icon)
    ImageView gpsLocationIcon;

    @Bind(R.id.map_progress_bar)
    ProgressBar progressBar;

    @Inject
    IDataScreenPresenter presenter;

    /**
     * Sharables still preparing; as a set, a fragment added twice is waited on once.
     */
    private final Set<ISharable> sharablesPreparingForScreenShot = new HashSet<>();

    private IPermissionsManager permissionsManager;

    /**
     * Notifies the presenter only when this callback actually removed an entry and emptied the
     * set. With two sharables, the first callback leaves one entry and does nothing, and the
     * second fires onScreenshotReady once. A repeated or late callback removes nothing and stays
     * silent.
     */
    private final ISharable.ISharableCallback screenshotPreparingCallback = new ISharable.ISharableCallback() {
        @Override
        public void onPreparationsDone(ISharable sharable) {
            LoggerProvider.getLogger().d(tag, "onPreparationsDone :: sharable = " + sharable);
            if (sharablesPreparingForScreenShot.remove(sharable)
                    && sharablesPreparingForScreenShot.isEmpty()) {
                presenter.onScreenshotReady();
            }
        }
    };

    /**
     * Page types in pager order. The same list instance is handed to the adapter, so updates clear
     * and refill it rather than reassigning it.
     */
    private List<Integer> pages = new ArrayList<>();

    /**
     * Toolbar settings keyed by page type, not by pager index.
     */
    private HashMap<Integer, DataScreenToolbarConfig> pagerToolbarConfigsMap
            = new HashMap<>();

    private DataScreenPagerAdapter pagerAdapter;

    /**
     * Pager index of the selected page, changed only by onPageSelected and read by updateToolbar
     * through pages.
     */
    private int pagerPosition;

    /**
     * Toolbar view of the GPS menu item, looked up lazily once a search starts.
     */
    private View gpsMenuItem;

    /**
     * The no-connection dialog currently shown, or null; its dismiss listener sets it back to
     * null.
     */
    private Dialog noConnectivityDialog;

    /**
     * True from onServiceConnected until disconnect or unbind; guards unbinding and targeting
     * queries.
     */
    private boolean adTargetingServiceBound;

    private AdTargetingService adTargetingService;

    /**
     * Page type last given to updatePage; used to choose the ad slot.
     */
    private int currentSelectedScreen;

    /**
     * Fallback toolbar title used when a page config has no title text.
     */
    private String locationName;

    /**
     * Copied from the current page config; gates location clicks and the GPS menu item.
     */
    private boolean isAllowedChangeLocation = true;

    /**
     * Set by showAdFragment; until then reloadAd does nothing.
     */
    private boolean isAdsInitialized;

    /**
     * Only acts while the arrow back button is hidden, then finishes on ACTION_UP with a
     * slide-down exit. It always returns true, so every touch on both views is consumed, even
     * while the arrow button is visible.
     */
    @OnTouch({R.id.toolbar_icon_touchable_area, R.id.toolbar_back_button})
    boolean onToolbarBackButtonTouch(View v, MotionEvent event) {
        if (toolbarArrowBackBtn.getVisibility() != View.VISIBLE) {
            LoggerProvider.getLogger().d(tag, "onToolbarBackButtonTouch :: event = " + event
                    + ", v = " + v);

            // Acting only on ACTION_UP means finish runs once per gesture, not on each down or
            // move event.
            if (MotionEvent.ACTION_UP == event.getAction()) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.hide_to_botton_anim);
            }
        }
        return true;
    }

    @OnClick(R.id.toolbar_arrow_back_button)
    void toolbarArrowBackBtnPressed() {
        presenter.onToolbarArrowBackBtnPressed();
    }

    @OnClick(R.id.location_container)
    void chooseLocationClicked(View v) {
        // Clicks are ignored on pages whose config forbids location changes.
        if (isAllowedChangeLocation) {
            LoggerProvider.getLogger().d(tag, "chooseLocationClicked:: " + v.toString());
            presenter.onChooseLocationFromList();
        }
    }

    /**
     * Tracks the binding to AdTargetingService so isTargetingUpdated can query it directly.
     */
    private final ServiceConnection AdTargetingServiceConnection
            = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Relies on the binder from AdTargetingService being its TargetingBinder; any other
            // binder type would throw ClassCastException.
            AdTargetingService.TargetingBinder binder = (AdTargetingService.TargetingBinder) service;
            adTargetingService = binder.getService();
            adTargetingServiceBound = true;
            // The service starts its targeting for the screen that it now serves.
            adTargetingService.onApplicationCreated(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            adTargetingServiceBound = false;
        }
    };

    /**
     * Keeps pagerPosition in step with user swipes and reports the newly selected page type to the
     * presenter.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener
            = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            pagerPosition = position;
            // Turns the pager index into a page type, e.g. pages [2, 3, 4] and position 1 give
            // type 3.
            presenter.onCurrentPageTypeChanged(pages.get(position));
            updateToolbar();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound views are used right after super.onCreate, so they must already be set when it
        // returns.
        initProgressBar();
        // Initial toolbar state until a page config arrives: icon hidden, back button shown.
        UiUtils.makeViewsGone(toolbarIcon);
        UiUtils.makeViewsVisible(toolbarBackBtn);
        permissionsManager = new PermissionManagerImpl(this);
        // Without an extras bundle the presenter's ad setting is left unchanged.
        if(getIntent().getExtras() != null) {
            presenter.setAdsEnabled(
                    getIntent().getExtras().getBoolean(EXTRA_ADS_ENABLED, false));
        }
   }

    private void initProgressBar() {
        // SRC_IN recolours the spinner with the app's fill colour while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getApplicationContext(), R.color.fill_progress_bar),
                PorterDuff.Mode.SRC_IN);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending sharables are dropped, so a callback arriving after destruction finds nothing to
        // remove and does not notify the presenter.
        sharablesPreparingForScreenShot.clear();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound in onStart and unbound in onStop, so a screen that comes back binds the service
        // again and its targeting follows the place shown.
        Intent intent = new Intent(this, AdTargetingService.class);
        bindService(intent, AdTargetingServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unbindService throws IllegalArgumentException for a connection that is not registered,
        // so it runs only while the flag says bound.
        if (adTargetingServiceBound) {
            unbindService(AdTargetingServiceConnection);
            adTargetingServiceBound = false;
        }
    }

    @Override
    protected IDataScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.data_screen_activity;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        // The built-in title, home and icon are turned off because toolbarTitle and the custom
        // buttons replace them.
        setSupportActionBar(toolbar);
        getSupportActionBar().setShowHideAnimationEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setIcon(null);
        UiUtils.showShadowBelowApi21(shadow);
    }

    @Override
    public void updatePage(List<Integer> pages, int currentPageType) {
        LoggerProvider.getLogger().d(tag, "updatePage :: pages = " + pages
                + ", currentPageType = " + currentPageType);
        this.pages.clear();
        this.pages.addAll(pages);
        if (pagerAdapter == null) {
            pagerAdapter = new DataScreenPagerAdapter(getApplicationContext(),
                    dataScreenPager, getSupportFragmentManager(), this.pages);
            dataScreenPager.addOnPageChangeListener(pageChangeListener);
            dataScreenPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setPages(this.pages);
        }

        // Index is found by type, e.g. pages [2, 3, 4] with currentPageType 4 selects index 2.
        dataScreenPager.setCurrentItem(this.pages.indexOf(currentPageType));
        presenter.onCurrentPageTypeChanged(currentPageType);
        currentSelectedScreen = currentPageType;
        updateToolbar();
    }

    @Override
    public void displayEnableLocationServiceScreen() {
        DialogFragment dialog = new LocationEnableDialogFragment();
        dialog.show(getSupportFragmentManager(), LOCATION_DIALOG_TAG);
    }

    @Override
    public void requestPermission(int request_code, String permission) {
        permissionsManager.requestPermission(request_code, permission);
    }

    @Override
    public void showGPSIcon() {
        gpsLocationIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGPSIcon() {
        gpsLocationIcon.setVisibility(View.GONE);
    }

    @Override
    public void onGpsSearchStarted() {
        // The menu item's view exists only after the options menu is inflated into the toolbar, so
        // it is looked up here and cached.
        if (gpsMenuItem == null) {
            gpsMenuItem = toolbar.findViewById(R.id.action_gps_location);
        }

        AnimationUtils.pulseAnimation(gpsMenuItem);
    }

    @Override
    public void onGpsSearchCompleted() {
        // If no search start cached the view, there is no animation to clear and nothing is
        // scheduled.
        if (gpsMenuItem != null) {
            gpsMenuItem.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gpsMenuItem.clearAnimation();
                }
            }, TIME_GPS_ANIMATION);
        }
    }

    @Override
    public void onGpsSearchFailed() {
        if (gpsMenuItem != null) {
            gpsMenuItem.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gpsMenuItem.clearAnimation();
                }
            }, TIME_GPS_ANIMATION);
        }
    }

    @Override
    public void displayErrorMessage(String errorMessage) {
        UiUtils.showToastCenterCustomDuration(getApplicationContext(), errorMessage, TIME_5_SEC_MILLIS);
    }

    @Override
    public void hideNoConnectionDialog() {
        if (noConnectivityDialog != null) {
            noConnectivityDialog.dismiss();
        }
    }

    @Override
    public void displayNoConnectionDialog() {
        // Only one dialog is kept; an old one is dismissed, which nulls the field through its
        // listener, before the new one is assigned.
        if (noConnectivityDialog != null) {
            noConnectivityDialog.dismiss();
        }
        noConnectivityDialog = createNoConnectionDialog();
        noConnectivityDialog.show();
    }

    private Dialog createNoConnectionDialog() {
        String message = getResources().getString(R.string.network_connection_error);
        String positiveButtonText = getString(R.string.retry_label);
        AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes through the retry button or hideNoConnectionDialog,
        // not the back key or an outside tap.
        confirmationDialog.setCancelable(false);
        confirmationDialog.setMessage(message);
        confirmationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                noConnectivityDialog = null;
            }
        });

        confirmationDialog.setPositiveButton(positiveButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onRetryDataLoadingClicked();
                    }
                }
        );

        AlertDialog dialog = confirmationDialog.create();
        return dialog;
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateToolbarConfig(HashMap<Integer, DataScreenToolbarConfig> pagerToolbarConfigsMap) {
        // The config map is copied into the activity's own map, and the toolbar is refreshed for
        // the current page.
        this.pagerToolbarConfigsMap.clear();
        this.pagerToolbarConfigsMap.putAll(pagerToolbarConfigsMap);
        updateToolbar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results requested through permissionsManager are forwarded to the presenter,
        // which decides what to do next.
        getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showLocationName(String locationName) {
        // Stored as well as shown so updateToolbar can restore it when a page has no title of its
        // own.
        this.locationName = locationName;
        toolbarTitle.setText(this.locationName);
    }

    @Override
    public void showLocationScreen() {
        Intent intent = new Intent(this, LocationScreenActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.show_from_top, R.anim.fade_out);
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        // The wrapper cached for the selected pager position is asked for its content fragment. A
        // null result fails the instanceof check and falls back to the default back behaviour.
        PageWrapperFragment pageWrapperFragment = pagerAdapter
                .getWrapperFromCache(pagerPosition);
        Fragment pageContentFragment = pageWrapperFragment
                .getPageContentFragment();
        LoggerProvider.getLogger().d(tag, "onBackPressed :: pageContentFragment = " + pageContentFragment);
        if (pageContentFragment instanceof IOnBackPressListeningFragment
                && ((IOnBackPressListeningFragment) pageContentFragment)
                .onBackPressed()) {
            LoggerProvider.getLogger().d(tag, "onBackPressed :: consumed by page content fragment ["
                    + pageContentFragment + "]");
        } else {
            LoggerProvider.getLogger().d(tag, "onBackPressed :: page content fragment ["
                    + pageContentFragment + "] is not interested in back press event");
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.hide_to_botton_anim);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // invalidateOptionsMenu in updateToolbar reruns this, so the GPS item follows the current
        // page's location-change rule.
        menu.findItem(R.id.action_gps_location).setVisible(isAllowedChangeLocation);
        UiUtils.applyTintMenu(this, menu, getTintColor());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LoggerProvider.getLogger().d(tag, "onOptionsItemSelected:: " + item.toString());
        // Items handled here report true; others are left to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_gps_location:
                presenter.onSpecifyGPSLocation();
                break;
            case R.id.action_share:
                presenter.onShareScreenshot();
                break;
            case R.id.action_settings:
                presenter.onAppSettingItemClicked();
                break;
            case R.id.action_remove_ads:
                presenter.onRemoveAdsClicked();
                break;
            case R.id.action_contact_us:
                presenter.onContactUsClicked();
                break;
            case R.id.action_about_us:
                presenter.onAboutUsClicked();
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void initiateScreenshotSharingProcess() {
        LoggerProvider.getLogger().d(tag, "initiateScreenshotSharingProcess");
        boolean preparingScreenshot = false;

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ISharable) {
                LoggerProvider.getLogger().d(tag, "initiateScreenshotSharingProcess :: fragment = "
                        + fragment + ", is sharable");
                ISharable sharable = (ISharable) fragment;
                sharablesPreparingForScreenShot.add(sharable);
            } else {
                LoggerProvider.getLogger().e(tag, "initiateScreenshotSharingProcess :: fragment = "
                        + fragment + ", is not sharable");
            }
        }

        // The set can still hold sharables from an earlier unfinished round, and those are
        // prepared again along with the new ones.
        if (!sharablesPreparingForScreenShot.isEmpty()) {
            preparingScreenshot = true;
            for (ISharable sharable : sharablesPreparingForScreenShot) {
                sharable.prepareForScreenshot(screenshotPreparingCallback);
            }
        }

        if (!preparingScreenshot) {
            presenter.onScreenshotReady();
        }
    }

    @Override
    public void showAppSettings() {
        LoggerProvider.getLogger().d(tag, "showAppSettings");
        startActivity(new Intent(this, AppSettingsActivity.class));
        overridePendingTransition(R.anim.show_from_top_anim, R.anim.fade_out);
    }

    @Override
    public void addCaptionsToScreenshotAndShare(String currentLocationName) {
        String title = getApplicationContext().getString(R.string.sharing_weather_subject,
                currentLocationName);
        String body = getApplicationContext().getString(R.string.sharing_weather_body,
                currentLocationName, getApplicationContext().getString(R.string.sharing_url));
        String footer = getApplicationContext().getString(R.string.sharing_footer_format,
                currentLocationName, SimpleDateFormat.getInstance().format(
                        new Date()));

        ScreenshotSharingUtils.shareBitmap(DataScreenActivity.this, title, body,
                footer, BitmapUtils.valueOf(rootView));
    }

    @Override
    public void onContactUsClicked() {
        RateAppHelper.sendFeedback(this);
    }

    @Override
    public void onAboutUsClicked() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        ActivityCompat.startActivity(this, intent, null);
        overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
    }

    @Override
    public <T extends IViewStateHolder> IViewStateHolderCache<T> get(String key,
                                                                     Class<T> clazz) {
        // View-state caches are served by the presenter's provider, so fragments reach them
        // through this activity.
        return getPresenter().getViewStateHolderCacheProvider().get(key, clazz);
    }

    @Override
    public void showAds() {
        adViewContainer.setVisibility(View.VISIBLE);
        // 50 is passed as the ad size when a new banner fragment is created.
        showAdFragment(50);
    }


    @Override
    public void removeAds() {
        adViewContainer.setVisibility(View.GONE);
        // The container is hidden and the tagged banner fragment removed; isAdsInitialized stays
        // set.
        removeFragment(AD_TAG);
    }

    @Override
    public void onRemoveAdsClicked() {
        Intent intent = new Intent(this, RemoveAdsActivity.class);
        ActivityCompat.startActivity(this, intent, null);
        overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
    }

    @Override
    public void reloadAd() {
        // A reload is only triggered after showAdFragment ran and while the tagged fragment is
        // attached.
        if (isAdsInitialized) {
            Fragment adFragmentBanner = getSupportFragmentManager().findFragmentByTag(AD_TAG);
            if (adFragmentBanner != null && adFragmentBanner.isAdded()) {
                ((AdFragment) adFragmentBanner).onTriggerAdReload();
            }
        }
    }

    private void showAdFragment(int adSize) {
        // An existing tagged fragment is reused; one is created only if none exists, and a
        // detached one is put back into the container. The slot type is fixed when the fragment is
        // created, so later page changes do not alter an existing banner's slot.
        Fragment adFragmentBanner = getSupportFragmentManager().findFragmentByTag(AD_TAG);
        if (adFragmentBanner == null) {
            adFragmentBanner = AdFragment.newInstance(adSize,
                    getSlotType(),
                    true);
            replaceFragment(R.id.ad_view_container, adFragmentBanner, AD_TAG);
        } else if (!adFragmentBanner.isAdded()) {
            replaceFragment(R.id.ad_view_container, adFragmentBanner, AD_TAG);
        }
        isAdsInitialized = true;
    }

    @AdSlots.SlotTypes
    private String getSlotType() {
        return currentSelectedScreen == 1
                ? "weather.navigationpanelitemalert"
                : currentSelectedScreen == 2
                ? "weather.navigationpanelitemcurrent"
                : currentSelectedScreen == 4
                ? "weather.navigationpanelitemdaily"
                : currentSelectedScreen == 3
                ? "weather.navigationpanelitemhourly"
                : currentSelectedScreen == 7
                ? "weather.navigationpanelitemsettings"
                : currentSelectedScreen == 6
                ? "weather.navigationpanelitemstore"
                : "weather.navigationpanelitemcurrent";
    }

    private void removeFragment(String tag) {
        // Missing fragments are skipped. An IllegalArgumentException from the transaction is
        // logged instead of crashing.
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        } catch (IllegalArgumentException e) {
            LoggerProvider.getLogger().e(TAG, " replaceFragment:: Invalid container ID", e);
        }
    }

    private void replaceFragment(int containerId, Fragment adFragment, String tag) {
        // replace puts the fragment in the given container and tags it, so later lookups by tag
        // find it.
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, adFragment, tag)
                    .commit();
        } catch (IllegalArgumentException e) {
            LoggerProvider.getLogger().e(TAG, " replaceFragment:: Invalid container ID", e);
        }
    }

    @Override
    public boolean isTargetingUpdated() {
        try {
            if (adTargetingServiceBound && adTargetingService != null) {
                LoggerProvider.getLogger().d(TAG, "isTargetingUpdated:: service is bounded.");
                return adTargetingService.isTargetingUpdated();
            } else {
                LoggerProvider.getLogger().d(TAG, "isTargetingUpdated:: service is not yet initialized.");
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " isTargetingUpdated:: exception while getting the targeting updated information.", e);
        }

        return false;
    }

    /**
     * Applies the config for the selected page's type. When there are no pages or no config for
     * that type, the toolbar is left unchanged. An empty config title falls back to locationName.
     */
    private void updateToolbar() {
        LoggerProvider.getLogger().d(tag, "updateToolbar");
        if (!pages.isEmpty()) {
            DataScreenToolbarConfig config =
                    pagerToolbarConfigsMap.get(pages.get(pagerPosition));

            if (config != null) {
                if (config.isBackButtonShown()) {
                    UiUtils.makeViewsVisible(toolbarBackBtn);
                } else {
                    UiUtils.makeViewsGone(toolbarBackBtn);
                }

                if (config.isArrowBackButtonsShown()) {
                    UiUtils.makeViewsVisible(toolbarArrowBackBtn);
                } else {
                    UiUtils.makeViewsGone(toolbarArrowBackBtn);
                }

                if (config.isLocationChangingAllowed()) {
                    UiUtils.makeViewsVisible(chooseLocationView);
                } else {
                    UiUtils.makeViewsGone(chooseLocationView);
                }

                if (TextUtils.isEmpty(config.getTitleText())) {
                    toolbarTitle.setText(locationName);
                } else {
                    toolbarTitle.setText(config.getTitleText());
                }
                // The flag is updated before invalidateOptionsMenu, so the rebuilt menu shows or
                // hides the GPS item according to the new page.
                isAllowedChangeLocation = config.isLocationChangingAllowed();
                invalidateOptionsMenu();
            }
        }
    }
}
