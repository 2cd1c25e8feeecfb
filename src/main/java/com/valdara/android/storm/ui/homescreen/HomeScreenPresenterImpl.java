/*
 * Drives the home screen as an activity presenter: it turns view callbacks (tab reordering and
 * selection, GPS requests, map expand and collapse, legends, callouts, sharing) into settings
 * writes and view calls. Between onStart and onStop it listens to the location, weather, alert and
 * map-settings holders and to the event bus. Those callbacks update shared flags (alert presence,
 * active raster layer, active geo overlays, legend and map modes). The flags are then turned back
 * into view state through updateTabs, updateLaunchState, updateMapLegendState and
 * updateMapBottomToolbarState. onCreate must run before onStart, because onStart uses the
 * membership objects that onCreate builds; membership status events decide whether ads are shown.
 */
package com.valdara.android.storm.ui.homescreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.AnalyticsHelper;
import com.valdara.android.storm.analytics.MapLegendAnalyticsEventImpl;
import com.valdara.android.storm.analytics.ShareAnalyticsEventImpl;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.IAppSettings;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.ICurrentLocationDataHolder;
import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IGeoOverlaySettings;
import com.valdara.android.storm.app.ILoadableDataHolder;
import com.valdara.android.storm.app.IMapLayerSettings;
import com.valdara.android.storm.app.IMapSettings;
import com.valdara.android.storm.app.IQuickPicksOrderHolder;
import com.valdara.android.storm.app.IStatusBarNotificationViewSettings;
import com.valdara.android.storm.app.ITabsNavigationStateHolder;
import com.valdara.android.storm.app.IWeatherAlertingSettings;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.GeoOverlayCategoryConfig;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayerConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.app.config.TabConfig;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.AbstractActivityPresenter;
import com.valdara.android.storm.ui.NotifyMapOverlayIsForbiddenEvent;
import com.valdara.android.storm.ui.OnMapExpandEvent;
import com.valdara.android.storm.ui.alerts.AlertsDataParser;
import com.valdara.android.storm.utils.DeviceUtils;
import com.valdara.android.storm.utils.OverlayUtils;
import com.valdara.android.storm.utils.PermissionsUtils;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.commons.ResourceUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import com.valdara.android.weather.events.MembershipIABFailedEvent;
import com.valdara.android.weather.events.MembershipIABStatus;
import com.valdara.android.weather.events.MembershipWUAccountStatus;
import com.valdara.android.weather.locationlibrary.LocationUtils;
import com.valdara.android.weather.member.MembershipIAB;
import com.valdara.android.weather.member.MembershipWUAccount;
import com.valdara.android.weather.util.MembershipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeScreenPresenterImpl extends AbstractActivityPresenter
		implements IHomeScreenPresenter {

	/**
	 * Bundle key for isUserLoggedIn, written in onSaveInstanceState and read back in onCreate; the
	 * class-name prefix keeps it distinct from the plain map key below.
	 */
	private static final String EXTRA_IS_USER_LOGIN
			= HomeScreenPresenterImpl.class.getName() + "_EXTRA_IS_USER_LOGIN";

	/**
	 * Bundle key for isMapExpanded, saved and restored alongside the login flag.
	 */
	private static final String KEY_MAP_EXPANDED = "map_expanded_mode";

	/**
	 * Callout states move from INVISIBLE to ANIM_IN_PROGRESS (displayCallout), then to VISIBLE
	 * once the view reports onCalloutDisplayed, and back the same way through hideCallout and
	 * onCalloutHidden.
	 */
	private static final int CALLOUT_STATE_INVISIBLE = 0;

	private static final int CALLOUT_STATE_VISIBLE = 1;

	/**
	 * Set before the view animates; while in this state, show events and close actions do nothing,
	 * so taps made during an animation are dropped.
	 */
	private static final int CALLOUT_STATE_ANIM_IN_PROGRESS = 2;

	private final IAppSettings appSettings;

	private final Bus bus;

	private final AppConfig appConfig;

	/**
	 * Source of the current location; its data and failure listeners are attached only between
	 * onStart and onStop.
	 */
	private final ICurrentLocationDataHolder currentLocationInfoDataHolder;

	/**
	 * Switches the current location, either to a GPS lookup (setCurrentGpsLocationInfo(true)) or
	 * to a given saved LocationInfo.
	 */
	private final ICurrentLocationInfoManager locationInfoSwitcher;

	/**
	 * Only its loading events are observed, to track when a GPS lookup starts or fails.
	 */
	private final ILoadableDataHolder<LocationInfo> gpsLocationHolder;

	private final IQuickPicksOrderHolder quickPicksOrderHolder;

	private final RasterLayersConfig rasterLayersConfig;

	private final GeoOverlaysConfig geoOverlaysConfig;

	private final IMapLayerSettings mapLayerSettings;

	private final IGeoOverlaySettings geoOverlaySettings;

	private final IMapSettings mapSettings;

	private final IWeatherAlertingSettings weatherAlertingSettings;

	private final ILoadableDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;

	private final MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig;

	/**
	 * Holds the full stored tab order, including an alert tab that may be hidden, plus the current
	 * tab type.
	 */
	private ITabsNavigationStateHolder tabsNavigationStateHolder;

	private final IStatusBarNotificationViewSettings notificationViewSettings;

	/**
	 * Maps each enabled geo overlay id to its enabled category id, so one category is kept per
	 * overlay and a later enable replaces the earlier one. Starts empty and is filled only by
	 * changes reported after onStart.
	 */
	private final Map<String, String> activeGeoOverlays = new HashMap<>();

	/**
	 * One of the CALLOUT_STATE constants.
	 */
	private int currentCalloutState;

	/**
	 * Restored in onCreate and changed by onExpandMap and onCollapseMap; legends and the bottom
	 * toolbar are only shown while it is true.
	 */
	private boolean isMapExpanded;

	/**
	 * Last value from showLegendListener, passed to showLegends as the expanded flag; false until
	 * that listener first reports.
	 */
	private boolean showLegendsExpanded;

	/**
	 * Kept so onResume can pass the arrow state to showQuickPicksBar.
	 */
	private boolean isQuickPickArrowShown;

	/**
	 * Together with locationErrorMessageShown, suppresses a repeated failure with the same error
	 * code until a non-null location arrives.
	 */
	private int lastShownLocationErrorType;

	private boolean locationErrorMessageShown;

	/**
	 * Last layer id reported by activeRasterLayerListener, null until the first report; used to
	 * skip duplicate reports.
	 */
	private String activeRasterLayerId;

	/**
	 * Built in onCreate, refreshed in onStart and unbound in onDestroy.
	 */
	private MembershipIAB membershipIAB;

	private MembershipWUAccount membershipWUAccount;

	private boolean isUserLoggedIn;

	/**
	 * True from the start of a GPS lookup until its result; lets updateGPSLocationProgress treat a
	 * non-GPS location that arrives during a lookup as a failed search.
	 */
	private boolean isGpsPending;

	private final IDataHolder.IDataListener<LocationInfo> currentLocationInfoDataListener = new IDataHolder.IDataListener<LocationInfo>() {
		@Override
		public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
			LoggerProvider.getLogger().d(tag,
					"onDataChanged :: holder = " + holder + ", data = " + data);
			// displayLocationInfo ignores null data, and updateGPSLocationProgress resolves a
			// pending GPS search; clearing the error flag only on real data lets the next failure
			// be shown again.
			displayLocationInfo(data);
			updateGPSLocationProgress(data);
			if (data != null) {
				locationErrorMessageShown = false;
			}
		}
	};

	private final ICurrentLocationDataHolder.ILocationLoadingFailedListener currentLocationLoadingListener
			= new ICurrentLocationDataHolder.ILocationLoadingFailedListener() {
		@Override
		public void onLocationLoadingFailed(ICurrentLocationDataHolder holder, int error) {
			LoggerProvider.getLogger().e(tag, "onLocationLoadingFailed :: error = " + error);
			// Example: two failures with the same code in a row show one message; the second
			// returns here unless a non-null location arrived in between and reset the flag.
			if (locationErrorMessageShown && lastShownLocationErrorType == error) {
				return;
			}
			// Code 4 asks the view to check location settings; the outcome returns through
			// onActivityResult, which retries GPS on RESULT_OK.
			if (error == 4) {
				lastShownLocationErrorType = error;
				locationErrorMessageShown = true;
				displayLocationInfo(null);
				getView().checkLocationSettings();
			} else if (error != -1) {
				lastShownLocationErrorType = error;
				locationErrorMessageShown = true;
				if (!DeviceUtils.isNetworkConnected(getContext())) {
					getView().displayNoConnectionDialog();
				} else {
					getView().displayErrorMessage(
							getContext().getString(R.string.error_location_update));
				}
			}
		}
	};

	private final IMapLayerSettings.IActiveRasterLayerListener activeRasterLayerListener
			= new IMapLayerSettings.IActiveRasterLayerListener() {
		@Override
		public void onActiveRasterLayerChanged(@Nullable String activeLayerId) {
			LoggerProvider.getLogger().d(tag,
					"onActiveRasterLayerChanged :: activeLayerId = " + activeLayerId);
			// A repeated non-null id is skipped, but a repeated null passes the null check and
			// still refreshes legend and toolbar.
			if (activeRasterLayerId != null && activeRasterLayerId.equals(activeLayerId)) {
				LoggerProvider.getLogger().d(tag, "onActiveRasterLayerChanged :: activeLayerId = "
						+ activeLayerId + "; skipping, already enabled");
			} else {
				activeRasterLayerId = activeLayerId;
				updateMapLegendState();
				updateMapBottomToolbarState();
			}
		}
	};

	private final IMapSettings.IShowLegendListener showLegendListener
			= new IMapSettings.IShowLegendListener() {
		@Override
		public void onShowLegendChanged(boolean showLegends) {
			LoggerProvider.getLogger().d(tag,
					"onShowLegendChanged :: showLegends = " + showLegends);
			showLegendsExpanded = showLegends;
			updateMapLegendState();
		}
	};

	private final IGeoOverlaySettings.IGeoOverlaySettingsListener geoOverlaySettingsListener
			= new IGeoOverlaySettings.IGeoOverlaySettingsListener() {
		@Override
		public void onGeoOverlayCategoryStateChanged(String overlayId, String categoryId,
				boolean enabled) {
			LoggerProvider.getLogger().d(tag,
					"onGeoOverlayCategoryStateChanged :: overlayId = " + overlayId
							+ ", categoryId = " + categoryId + ", enabled = " + enabled);
			// Disabling removes the overlay's entry whatever category id is passed, so turning off
			// any category clears that overlay from the legend check.
			if (enabled) {
				activeGeoOverlays.put(overlayId, categoryId);
			} else {
				activeGeoOverlays.remove(overlayId);
			}
			updateMapLegendState();
		}
	};

	private boolean hasNwsAlerts = false;

	private boolean hasPrecipitationAlerts = false;

	private boolean hasLightningAlerts = false;

	private final IDataHolder.IDataListener<WeatherStationDetails> weatherStationDetailsIDataListener
			= new IDataHolder.IDataListener<WeatherStationDetails>() {
		@Override
		public void onDataChanged(IDataHolder<WeatherStationDetails> holder,
				WeatherStationDetails data) {
			LoggerProvider.getLogger().d(tag, "onDataChanged :: weatherStationDetails :: = holder = "
					+ holder + ", data = " + data);
			// Alert tab visibility depends on this flag, so the tabs are rebuilt; then a pending
			// alert-notification launch may open the alerts tab, and the progress shown by
			// weatherDetailsLoadingListener is hidden.
			hasNwsAlerts = AlertsDataParser.hasAlerts(data);
			if (data != null) {
				// Only real data dismisses the no-connection dialog; null data leaves it as it is.
				getView().hideNoConnectionDialog();
			}
			updateTabs();
			updateLaunchState();
			loadingCompleted();
		}
	};

	private final IDataHolder<PrecipitationAlertInfo> precipitationAlertInfoDataHolder;
	private final IDataHolder.IDataListener<PrecipitationAlertInfo> precipitationAlertInfoDataListener
			= new IDataHolder.IDataListener<PrecipitationAlertInfo>() {
		@Override
		public void onDataChanged(IDataHolder<PrecipitationAlertInfo> holder,
				PrecipitationAlertInfo data) {
			LoggerProvider.getLogger().d(tag,
					"onDataChanged :: holder = " + holder + ", data = " + data);
			// Any non-null precipitation info counts as an alert, unlike lightning, which also
			// requires hasAlert().
			hasPrecipitationAlerts = data != null;
			updateTabs();
			updateLaunchState();
		}
	};

	private final IDataHolder<LightningAlertInfo> lightningAlertInfoIDataHolder;
	private final IDataHolder.IDataListener<LightningAlertInfo> lightningAlertInfoDataListener
			= new IDataHolder.IDataListener<LightningAlertInfo>() {
		@Override
		public void onDataChanged(IDataHolder<LightningAlertInfo> holder,
				LightningAlertInfo data) {
			LoggerProvider.getLogger().d(tag,
					"onDataChanged :: holder = " + holder + ", data = " + data);
			hasLightningAlerts = data != null && data.hasAlert();
			updateTabs();
			updateLaunchState();
		}
	};

	private final ILoadableDataHolder.IDataLoadingListener gpsLocationLoadingListener
			= new ILoadableDataHolder.IDataLoadingListener() {
		@Override
		public void onDataLoadingStarted() {
			LoggerProvider.getLogger().d(tag, " gpsLocationLoadingListener::"
					+ "onDataLoadingStarted:: gps location started.");
			// Cleared when a location arrives (updateGPSLocationProgress) or when loading fails
			// below.
			isGpsPending = true;
		}

		@Override
		public void onDataLoadingFailed() {
			LoggerProvider.getLogger().d(tag, " gpsLocationLoadingListener::"
					+ "onDataLoadingFailed:: gps location failed.");
			isGpsPending = false;
			getView().onGpsSearchFailed();
		}
	};

	private final ILoadableDataHolder.IDataLoadingListener weatherDetailsLoadingListener
			= new ILoadableDataHolder.IDataLoadingListener() {
		@Override
		public void onDataLoadingStarted() {
			// Progress shown here is hidden either by onDataLoadingFailed or by the weather
			// details data listener.
			loadingStarted();
		}

		@Override
		public void onDataLoadingFailed() {
			loadingCompleted();
			// Online failures only hide the progress; the dialog appears only when there is no
			// network.
			if (!DeviceUtils.isNetworkConnected(getContext())) {
				getView().displayNoConnectionDialog();
			}
		}
	};

	private void loadingCompleted() {
		getView().hideProgress();
	}

	private void loadingStarted() {
		// The no-connection dialog is dismissed first, so a reload started after a failure does
		// not leave it over the progress indicator.
		getView().hideNoConnectionDialog();
		getView().showProgress();
	}

	private IMapSettings.IShowBottomToolbarExpandStateListener bottomToolbarExpandStateListener
			= new IMapSettings.IShowBottomToolbarExpandStateListener() {
		@Override
		public void onBottomToolbarExpandStateChanged(boolean isExpanded) {
			LoggerProvider.getLogger().d(tag,
					"onBottomToolbarExpandStateChanged :: isExpanded = " + isExpanded);
			updateMapBottomToolbarState();
		}
	};
	private final IWeatherAlertingSettings.IWeatherAlertingSettingsListener
			weatherAlertingSettingsListener = new IWeatherAlertingSettings.IWeatherAlertingSettingsListener() {
		@Override
		public void onWeatherAlertingSettingsChanged(IWeatherAlertingSettings settings) {
			// Prompts once: push notifications are off, the prompt is not yet marked known, and
			// the launch counter reached Constants.APP_LAUNCH_15TH_TIME. Marking it known and
			// resetting the counter before showing it makes later calls of this listener fail the
			// check.
			if (!weatherAlertingSettings.isPushNotificationsEnabled()
					&& !weatherAlertingSettings.isSevereAlertKnown()
					&& weatherAlertingSettings.getSevereAlertAppLaunch() >= Constants.APP_LAUNCH_15TH_TIME) {
				weatherAlertingSettings.setSevereAlertKnown(true);
				weatherAlertingSettings.setSevereAlertAppLaunch(0);
				showSevereAlertPrompt();
			}
		}
	};

	/**
	 * Stores dependencies only; listeners are attached in onStart and the membership objects are
	 * built in onCreate.
	 */
	public HomeScreenPresenterImpl(
			Context context,
			Bus bus,
			AppConfig appConfig,
			IAppSettings appSettings,
			IAppThemeSettings appThemeSettings,
			ITabsNavigationStateHolder tabsNavigationStateHolder,
			ICurrentLocationDataHolder currentLocationInfoDataHolder,
			ICurrentLocationInfoManager locationInfoSwitcher,
			ILoadableDataHolder<LocationInfo> gpsLocationHolder,
			IQuickPicksOrderHolder quickPicksOrderHolder,
			RasterLayersConfig rasterLayersConfig,
			GeoOverlaysConfig geoOverlaysConfig,
			IMapLayerSettings mapLayerSettings,
			IGeoOverlaySettings geoOverlaySettings,
			IMapSettings mapSettings,
			IWeatherAlertingSettings weatherAlertingSettings,
			ILoadableDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
			MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
			IStatusBarNotificationViewSettings settings,
			IDataHolder<PrecipitationAlertInfo> precipitationAlertInfoDataHolder,
			IDataHolder<LightningAlertInfo> lightningAlertInfoIDataHolder) {
		super(context, appThemeSettings);
		this.appSettings = appSettings;
		this.bus = bus;
		this.appConfig = appConfig;
		this.currentCalloutState = CALLOUT_STATE_INVISIBLE;
		this.tabsNavigationStateHolder = tabsNavigationStateHolder;
		this.currentLocationInfoDataHolder = currentLocationInfoDataHolder;
		this.locationInfoSwitcher = locationInfoSwitcher;
		this.quickPicksOrderHolder = quickPicksOrderHolder;
		this.rasterLayersConfig = rasterLayersConfig;
		this.geoOverlaysConfig = geoOverlaysConfig;
		this.mapLayerSettings = mapLayerSettings;
		this.geoOverlaySettings = geoOverlaySettings;
		this.mapSettings = mapSettings;
		this.weatherAlertingSettings = weatherAlertingSettings;
		this.appWeatherStationDetailsDataHolder = appWeatherStationDetailsDataHolder;
		this.mapLayersAndOverlaysDefinitionsConfig = mapLayersAndOverlaysDefinitionsConfig;
		this.notificationViewSettings = settings;
		this.gpsLocationHolder = gpsLocationHolder;
		this.precipitationAlertInfoDataHolder = precipitationAlertInfoDataHolder;
		this.lightningAlertInfoIDataHolder = lightningAlertInfoIDataHolder;
	}

	@Override
	public void onTabPositionChanged(int tabType, int newPosition) {
		LoggerProvider.getLogger()
				.d(tag, "onTilePositionChanged :: tabTYpe = " + tabType + ", newPosition = "
						+ newPosition);

		// newPosition indexes the shown list, which may omit the alert tab, while the stored order
		// keeps it; shownShift converts between the two. Example: stored [A, ALERT, B, C] with no
		// alerts shows [A, B, C]; moving C (stored 3, shown 2, shift 1) to shown 1 swaps stored
		// indices 3 and 2, giving [A, ALERT, C, B].
		List<Integer> tabTypesOrder = new ArrayList<>();
		tabsNavigationStateHolder.getTabsOrder(tabTypesOrder);
		List<Integer> shownTabTypeOrderList = getShownTabsOrderList();

		int oldPosition = tabTypesOrder.indexOf(tabType);
		int oldShownPosition = shownTabTypeOrderList.indexOf(tabType);

		// A tab missing from the stored order or currently hidden is ignored.
		if (oldPosition == -1 || oldShownPosition == -1) {
			return;
		}

		final int shownShift = oldPosition - oldShownPosition;

		// This is a swap of two entries, not a move that shifts the tabs in between.
		Collections.swap(tabTypesOrder, oldPosition, newPosition + shownShift);

		tabsNavigationStateHolder.setTabsOrder(tabTypesOrder);
	}


	@Override
	public void onTabSelected(int position) {
		// Positions outside 0..9 are only logged; inside that range the position indexes the shown
		// list, so it maps to a tab type past any hidden alert tab.
		if (position > -1 && position < 10) {
			List<Integer> shownTabOrderList = getShownTabsOrderList();
			final int tabType = shownTabOrderList.get(position);
			tabsNavigationStateHolder.setCurrentTabType(tabType);
			getView().showTabScreen(tabType);
		} else {
			LoggerProvider.getLogger().w(tag, "onTabSelected :: incorrect position = " + position);
		}
	}

	@Override
	public void onSpecifyGPSLocation() {
		// From API 23 the location permission is requested at runtime; request code 101 must match
		// the check in onRequestPermissionsResult. Older releases go straight to enabling GPS.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!PermissionsUtils.isPermissionGranted(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
				getView().requestPermission(101,
						"android.permission.ACCESS_FINE_LOCATION");
			} else {
				enableGpsLocation();
			}
		} else {
			enableGpsLocation();
		}
	}


	private void enableGpsLocation() {
		// With location services on, the search is marked pending and handed to the switcher; the
		// result comes back through currentLocationInfoDataListener or gpsLocationLoadingListener.
		// Otherwise the enable-services screen is posted to the current thread's looper and runs
		// 100 ms later, after this call returns.
		if (LocationUtils.isLocationServiceEnable(getContext())) {
			LoggerProvider.getLogger().d(tag, " enableGpsLocation:: gps location started.");
			isGpsPending = true;
			getView().onGpsSearchStarted();
			locationInfoSwitcher.setCurrentGpsLocationInfo(true);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getView().displayEnableLocationServiceScreen();
				}
			}, 100);

		}
	}

	@Override
	public void onAppSettingItemClicked() {
		getView().showAppSettings();
	}

	@Override
	public void onChooseLocationFromList() {
		getView().showLocationScreen();
	}

	@Override
	public void onMapSettingsButtonClicked() {
		LoggerProvider.getLogger().d(tag, "onMapSettingsButtonClicked");
		getView().showMapSettings();
	}

	@Override
	public void onShareScreenshot() {
		sendShareAnalytics();
		getView().initiateScreenshotSharingProcess();
	}

	@Override
	public void onScreenshotReady() {
		// Sharing needs both a network connection and a current location, whose name becomes the
		// screenshot caption.
		if (!DeviceUtils.isNetworkConnected(getContext())) {
			getView().displayErrorMessage(getContext().getString(R.string.network_connection_error));
		} else {
			LocationInfo currentLocationInfo = currentLocationInfoDataHolder.getData();
			if (currentLocationInfo != null) {
				getView().addCaptionsToScreenshotAndShare(currentLocationInfo.getLocation().getName());
			} else {
				getView().displayErrorMessage(getContext().getString(R.string.error_location_update));
			}
		}
	}

	@Override
	public void onTabsBarCollapsed() {
		updateMapBottomToolbarState();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// Request code 101 matches the one used in onSpecifyGPSLocation; a denial is only logged.
		if (requestCode == 101) {
			// An empty array, as happens on a cancelled request, counts as denied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				enableGpsLocation();
			} else {
				LoggerProvider.getLogger()
						.e(tag, "Permission ACCESS_FINE_LOCATION denied");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result of the settings check started from the failure listener; only RESULT_OK retries
		// GPS, a cancel leaves things as they are.
		if (requestCode == IHomeScreenView.REQUEST_CODE_CHECK_LOCATION_SETTINGS) {
			LoggerProvider.getLogger().d(tag, "onActivityResult :: Location mode state");
			if (resultCode == Activity.RESULT_OK) {
				enableGpsLocation();
			}
		}
	}

	@Override
	public void onShowQuickPickArrow(boolean show) {
		// Kept for displayQuickPicksBar and also posted on the bus as an OnMapExpandEvent.
		isQuickPickArrowShown = show;
		OnMapExpandEvent event = new OnMapExpandEvent(isQuickPickArrowShown);
		bus.post(event);
	}

	@Override
	public boolean onBackPressed() {
		boolean handled = false;
		// An expanded map is collapsed and the press reported as handled; otherwise false lets the
		// caller handle back itself.
		if (isMapExpanded) {
			onCollapseMap();
			handled = true;
		}
		return handled;
	}

	@Override
	public void onRetryDataLoadingClicked() {
		// Retries the current location: GPS locations run a new GPS lookup, others reload the same
		// LocationInfo; with no current location nothing happens.
		if (currentLocationInfoDataHolder.getData() != null) {
			LocationInfo locationInfo = currentLocationInfoDataHolder.getData();
			if (locationInfo.getLocation().getType() == Location.Type.GPS) {
				locationInfoSwitcher.setCurrentGpsLocationInfo(true);
			} else {
				locationInfoSwitcher.setCurrentLocationInfo(locationInfo);
			}
		}
	}

	@Override
	public void onExpandMap() {
		LoggerProvider.getLogger().d(tag, "onExpandMap");
		// The guard keeps a repeated expand from re-animating or resending screen analytics;
		// collapse has no such guard.
		if (!isMapExpanded) {
			getView().showMapExpanded(true);
			isMapExpanded = true;
			updateMapLegendState();
			AnalyticsHelper.sendScreenAnalytics(bus, "MapFullScreen");
		}
	}

	@Override
	public void onCollapseMap() {
		LoggerProvider.getLogger().d(tag, "onCollapseMap");
		getView().showMapCollapsed(true);
		isMapExpanded = false;
		updateMapLegendState();
		// The toolbar is refreshed here because updateMapBottomToolbarState hides it whenever the
		// map is collapsed.
		updateMapBottomToolbarState();
		AnalyticsHelper.sendScreenAnalytics(bus, "Landing");
	}

	@Override
	public void onExpandLegends() {
		LoggerProvider.getLogger().d(tag, "onExpandLegends");
		sendMapLegendAnalytics("ON");
		// The view is not updated directly; the setting change reaches it through
		// showLegendListener and updateMapLegendState.
		mapSettings.setShowLegend(true);
	}

	@Override
	public void onCollapseLegends() {
		LoggerProvider.getLogger().d(tag, "onCollapseLegends");
		sendMapLegendAnalytics("OFF");
		mapSettings.setShowLegend(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both membership objects are built before onStart, which calls refreshInAppBilling, and
		// before the membership events, which use membershipWUAccount.
		membershipIAB = new MembershipIAB(getContext(),
				getContext().getString(R.string.play_store_license_key),
				getContext().getString(R.string.play_store_product_id), bus);

		membershipWUAccount = new MembershipWUAccount(getContext(), bus);

		// After recreation both flags come from the Bundle; on a fresh start the login state is
		// read from the account.
		if (savedInstanceState != null) {
			isMapExpanded = savedInstanceState.getBoolean(KEY_MAP_EXPANDED);
			isUserLoggedIn = savedInstanceState.getBoolean(EXTRA_IS_USER_LOGIN);
		} else {
			isUserLoggedIn = membershipWUAccount.isUserLoggedIn();
		}

		// Alert flags are all false at this point, so the first tab list omits the alert tab until
		// alert data arrive.
		updateTabs();
		LocationInfo locationInfo = currentLocationInfoDataHolder.getData();
		displayLocationInfo(locationInfo);
		isMapExpanded = savedInstanceState != null
				&& savedInstanceState.getBoolean(KEY_MAP_EXPANDED);

		getView().registerHockeyApp();

		if (notificationViewSettings.isStatusBarNotificationEnable()) {
			getView().refreshStatusBar();
		}

		// A default launch is finished at once; other launch types stay in progress for
		// updateLaunchState to handle once alert data arrive.
		if (appSettings.getLaunchType() == IAppSettings.DEFAULT_LAUNCH) {
			appSettings.setLaunchState(IAppSettings.LAUNCH_FINISHED);
		}
	}


	/**
	 * Returns the stored tab order minus the alert tab when no NWS, precipitation or lightning
	 * alert is present. Example: stored [A, ALERT, B] with no alerts gives [A, B].
	 */
	private List<Integer> getShownTabsOrderList() {
		List<Integer> tabTypesOrder = new ArrayList<>();
		tabsNavigationStateHolder.getTabsOrder(tabTypesOrder);
		List<Integer> shownTabsOrderList = new ArrayList<>();

		for (Integer tabType : tabTypesOrder) {
			// the alerts tab is hidden while there are no alerts of any kind
			if (!hasNwsAlerts && !hasPrecipitationAlerts && !hasLightningAlerts
					&& tabType == Constants.TAB_TYPE_ALERT) {
				continue;
			}
			shownTabsOrderList.add(tabType);
		}
		return shownTabsOrderList;
	}

	private void updateTabs() {
		// Listeners may fire without an attached view, so nothing is built then; a tab type with
		// no TabConfig is marked as not reorderable.
		if (hasView()) {
			List<TabInfo> tabInfos = new ArrayList<>();
			List<Integer> shownTabsOrderedList = getShownTabsOrderList();
			for (Integer tabType : shownTabsOrderedList) {
				TabConfig tabConfig = appConfig.getTabConfigByTabType(tabType);
				boolean supportsReordering = tabConfig != null && tabConfig.supportsReordering();
				tabInfos.add(new TabInfo(tabType, supportsReordering));
			}
			getView().showTabs(tabInfos);
		}
	}

	private void updateLaunchState() {
		// Only while the launch is in progress: an alert-notification launch tries to open the
		// alerts tab, and any other launch type is marked finished. The alert-notification case
		// does not change the launch state here, so each alert data change runs showAlertsScreen
		// again.
		if (hasView() && appSettings.getLaunchState() == IAppSettings.LAUNCH_IN_PROGRESS) {
			if (appSettings.getLaunchType() == IAppSettings.ALERT_NOTIFICATION_LAUNCH) {
				showAlertsScreen();
			} else {
				appSettings.setLaunchState(IAppSettings.LAUNCH_FINISHED);
			}
		}
	}

	private void showAlertsScreen() {
		// Checks run in order and the first match wins. Example: NWS alerts with a launched alert
		// position of -1 are skipped even if precipitation notifications are enabled; the alerts
		// tab opens only when no skip condition holds.
		if (!hasNwsAlerts && !hasPrecipitationAlerts && !hasLightningAlerts) {
			LoggerProvider.getLogger().d(tag, "showAlertsScreen:: no alerts");
		} else if (hasNwsAlerts && weatherAlertingSettings.getLaunchedAlertPosition() == -1) {
			LoggerProvider.getLogger()
					.d(tag, " showAlertsScreen:: skipping, NWS alert positions -1");
		} else if (hasPrecipitationAlerts && !weatherAlertingSettings
				.isPushNotificationsEnabled(IWeatherAlertingSettings.PRECIPITATION)) {
			LoggerProvider.getLogger()
					.d(tag, " showAlertsScreen:: skipping, it's not precipitation alert");
		} else if (hasLightningAlerts && !weatherAlertingSettings
				.isPushNotificationsEnabled(IWeatherAlertingSettings.LIGHTNINGS)) {
			LoggerProvider.getLogger()
					.d(tag, " showAlertsScreen:: skipping, it's not lightning alert");
		} else {
			LoggerProvider.getLogger().d(tag, " showAlertsScreen:: launch tab screen");
			tabsNavigationStateHolder.setCurrentTabType(Constants.TAB_TYPE_ALERT);
			getView().showTabScreen(Constants.TAB_TYPE_ALERT);
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the reads in onCreate.
		outState.putBoolean(KEY_MAP_EXPANDED, isMapExpanded);
		outState.putBoolean(EXTRA_IS_USER_LOGIN, isUserLoggedIn);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The saved map mode is reapplied without animation (false), and the matching screen
		// analytics are resent on each resume.
		if (isMapExpanded) {
			getView().showMapExpanded(false);
			AnalyticsHelper.sendScreenAnalytics(bus, "MapFullScreen");
		} else {
			getView().showMapCollapsed(false);
			AnalyticsHelper.sendScreenAnalytics(bus, "Landing");
		}
		displayQuickPicksBar();

		getView().checkForCrashedHockeyApp();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Every listener added here must be removed in onStop, otherwise the holders keep calling
		// this presenter after it stops.
		mapLayerSettings.addActiveRasterLayerListener(activeRasterLayerListener);
		geoOverlaySettings.addListener(geoOverlaySettingsListener);
		mapSettings.addShowLegendListener(showLegendListener);
		mapSettings.addBottomToolbarExpandStateListener(bottomToolbarExpandStateListener);
		gpsLocationHolder.addDataLoadingListener(gpsLocationLoadingListener);
		currentLocationInfoDataHolder.addDataListener(currentLocationInfoDataListener);
		currentLocationInfoDataHolder.addLocationLoadingFailedListener(currentLocationLoadingListener);
		appWeatherStationDetailsDataHolder.addDataListener(weatherStationDetailsIDataListener);
		appWeatherStationDetailsDataHolder.addDataLoadingListener(weatherDetailsLoadingListener);
		weatherAlertingSettings.addWeatherAlertSettingsListener(weatherAlertingSettingsListener);
		precipitationAlertInfoDataHolder.addDataListener(precipitationAlertInfoDataListener);
		lightningAlertInfoIDataHolder.addDataListener(lightningAlertInfoDataListener);

		// The bus is registered before refreshInAppBilling, so status events that the refresh
		// posts can reach the @Subscribe methods.
		bus.register(this);

		membershipIAB.refreshInAppBilling();
	}

	@Override
	public void onPause() {
		super.onPause();
		getView().unregisterHockeyApp();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The bus is unregistered first, so no bus event is handled once stopping begins.
		bus.unregister(this);
		mapLayerSettings.removeActiveRasterLayerListener(activeRasterLayerListener);
		geoOverlaySettings.removeListener(geoOverlaySettingsListener);
		mapSettings.removeShowLegendListener(showLegendListener);
		mapSettings.removeBottomToolbarExpandStateListener(bottomToolbarExpandStateListener);
		gpsLocationHolder.removeDataLoadingListener(gpsLocationLoadingListener);
		currentLocationInfoDataHolder.removeDataListener(currentLocationInfoDataListener);
		currentLocationInfoDataHolder.removeLocationLoadingFailedListener(currentLocationLoadingListener);
		appWeatherStationDetailsDataHolder.removeDataListener(weatherStationDetailsIDataListener);
		appWeatherStationDetailsDataHolder.removeDataLoadingListener(weatherDetailsLoadingListener);
		weatherAlertingSettings.removeWeatherAlertSettingsListener(weatherAlertingSettingsListener);
		precipitationAlertInfoDataHolder.removeDataListener(precipitationAlertInfoDataListener);
		lightningAlertInfoIDataHolder.removeDataListener(lightningAlertInfoDataListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getView().unregisterHockeyApp();

		if (membershipIAB != null) {
			membershipIAB.unbindInAppBilling();
		}
	}

	@Override
	protected IHomeScreenView getView() {
		// The attached view must implement IHomeScreenView, or this cast throws
		// ClassCastException.
		return (IHomeScreenView) super.getView();
	}

	@Override
	public void onCalloutDisplayed() {
		currentCalloutState = CALLOUT_STATE_VISIBLE;
	}

	@Override
	public void onCalloutHidden() {
		currentCalloutState = CALLOUT_STATE_INVISIBLE;
	}

	@Override
	public void onCloseCalloutActionSelected() {
		// Close acts only on a fully shown callout, not during an animation.
		if (currentCalloutState == CALLOUT_STATE_VISIBLE) {
			hideCallout();
		}
	}

	@Override
	public void onShareCalloutActionSelected() {
		Toast.makeText(getContext(), "onShareCalloutActionSelected", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRemoveAdsClicked() {
		getView().onRemoveAdsClicked();
	}

	@Override
	public void onContactUsClicked() {
		getView().onContactUsClicked();
	}

	@Override
	public void onAboutUsClicked() {
		getView().onAboutUsClicked();
	}

	@Override
	public void showExpandedBottomToolbar() {
		mapSettings.setBottomToolbarExpanded(true);
	}

	@Override
	public void showCollapsedBottomToolbar() {
		mapSettings.setBottomToolbarExpanded(false);
	}

	@Subscribe
	public void onShowCalloutEvent(ShowCalloutEvent event) {
		// Toggles the callout: invisible shows it, visible hides it, and an animation in progress
		// ignores the event.
		if (currentCalloutState == CALLOUT_STATE_INVISIBLE) {
			displayCallout(event.getCalloutFragmentAdapters());
		} else if (currentCalloutState == CALLOUT_STATE_VISIBLE) {
			hideCallout();
		}
	}

	@Subscribe
	public void onNotifyMapOverlayIsForbiddenEvent(NotifyMapOverlayIsForbiddenEvent event) {
		// The message comes from the overlay's config; a null message is only logged.
		String overlayForbiddenMsg = OverlayUtils.overlayForbiddenMessage(
				geoOverlaysConfig.getOverlayById(event.getMapOverlayId()), getContext());
		if (overlayForbiddenMsg != null) {
			getView().showMapOverlayIsForbidden(overlayForbiddenMsg);
		} else {
			LoggerProvider.getLogger().e(tag, "onNotifyMapOverlayIsForbiddenEvent :: overlayId = "
					+ event.getMapOverlayId() + "; overlay forbidden message is null");
		}
	}

	private void displayCallout(List<ICalloutFragmentAdapter> calloutFragmentAdapters) {
		// A null or empty adapter list leaves the state unchanged.
		if (calloutFragmentAdapters != null && !calloutFragmentAdapters.isEmpty()) {
			currentCalloutState = CALLOUT_STATE_ANIM_IN_PROGRESS;
			if (getView() != null) {
				getView().showCallout(calloutFragmentAdapters);
			}
		}
	}

	private void hideCallout() {
		currentCalloutState = CALLOUT_STATE_ANIM_IN_PROGRESS;
		if (getView() != null) {
			getView().hideCallout();
		}
	}

	private void displayLocationInfo(LocationInfo locationInfo) {
		// Null data or a LocationInfo without a Location leaves the view unchanged.
		if (locationInfo == null) {
			return;
		} else if (locationInfo.getLocation() == null) {
			return;
		}

		IHomeScreenView view = getView();
		if (view != null) {
			view.showLocationName(locationInfo.getLocation().getName());
			// The GPS icon marks only GPS-type locations.
			if (locationInfo.getLocation().getType() == Location.Type.GPS) {
				view.showGPSIcon();
			} else {
				view.hideGPSIcon();
			}
		}
	}

	private void displayQuickPicksBar() {
		List<String> quickPicksOrder = new ArrayList<>();
		quickPicksOrderHolder.getQuickPicksOrder(quickPicksOrder);
		// Hidden when the list is empty or every entry is an empty string; for example ["", ""]
		// joins to "" and hides the bar.
		if (quickPicksOrder.isEmpty() || TextUtils.join("", quickPicksOrder).isEmpty()) {
			getView().hideQuickPicksBar();
		} else {
			getView().showQuickPicksBar(isQuickPickArrowShown);
		}
	}


	private void updateBottomToolbar(boolean isShown) {
		if (isShown) {
			boolean isExpanded = true;
			getView().showBottomToolbar(isExpanded, isShown);
		} else {
			getView().hideBottomToolbar();
		}
	}

	private void updateMapBottomToolbarState() {
		LoggerProvider.getLogger()
				.d(tag, "updateMapBottomToolbarState :: isMapExpanded = " + isMapExpanded
						+ ", activeRasterLayerId = " + activeRasterLayerId + ", activeGeoOverlays = "
						+ activeGeoOverlays);
		// Shown only while the map is expanded and a non-empty raster layer id is active; a
		// collapsed map always hides it.
		if (isMapExpanded) {
			boolean show = false;
			mapLayersAndOverlaysDefinitionsConfig.getLayerDefinition(activeRasterLayerId);
			if (!TextUtils.isEmpty(activeRasterLayerId)) {
				show = true;
			}
			updateBottomToolbar(show);
		} else {
			updateBottomToolbar(false);
		}
	}

	private void updateMapLegendState() {
		LoggerProvider.getLogger().d(tag, "updateMapLegendState :: isMapExpanded = " + isMapExpanded
				+ ", activeRasterLayerId = " + activeRasterLayerId + ", activeGeoOverlays = "
				+ activeGeoOverlays);
		// Legends show only on an expanded map with at least one resolvable legend layout. The
		// raster layer is checked first (its own legends, then its sublayers, and only when its
		// config enables legends), then each active geo overlay (overlay legend, then category
		// legend). Example: a raster layer with isShowLegend false is skipped, but an active
		// overlay with a valid legend still shows legends.
		if (isMapExpanded) {
			final boolean expanded = showLegendsExpanded;
			boolean foundValidLegend = false;
			if (!TextUtils.isEmpty(activeRasterLayerId)) {
				RasterLayerConfig activeLayerConfig =
						rasterLayersConfig.getRasterLayerById(activeRasterLayerId);
				if (activeLayerConfig != null && activeLayerConfig.isShowLegend()) {
					if (hasValidLegend(activeLayerConfig)) {
						foundValidLegend = true;
					} else {
						List<RasterLayerConfig> sublayers = new ArrayList<>();
						activeLayerConfig.getSublayers(sublayers);
						for (RasterLayerConfig sublayer : sublayers) {
							if (hasValidLegend(sublayer)) {
								foundValidLegend = true;
								break;
							}
						}
					}
				}
			}
			if (!foundValidLegend) {
				if (!activeGeoOverlays.isEmpty()) {
					for (Map.Entry<String, String> activeGeoOverlayEntry : activeGeoOverlays
							.entrySet()) {
						String overlayId = activeGeoOverlayEntry.getKey();
						GeoOverlayConfig geoOverlayConfig =
								geoOverlaysConfig.getOverlayById(overlayId);
						String geoOverlayLegendLayoutResId =
								geoOverlayConfig.getLegendLayoutResId();
						if (isValidLegendResId(geoOverlayLegendLayoutResId)) {
							foundValidLegend = true;
						} else {
							String overlayCategoryId = activeGeoOverlayEntry.getValue();
							GeoOverlayCategoryConfig geoOverlayCategoryConfig =
									geoOverlayConfig.getCategoryById(overlayCategoryId);
							// An unknown category id gives a null name, which isValidLegendResId
							// rejects.
							String geoOverlayCategoryLegendLayoutResId =
									geoOverlayCategoryConfig == null ? null :
											geoOverlayCategoryConfig.getLegendLayoutResId();
							if (isValidLegendResId(geoOverlayCategoryLegendLayoutResId)) {
								foundValidLegend = true;
							}
						}
						if (foundValidLegend) {
							break;
						}
					}
				}
			}
			if (foundValidLegend) {
				getView().showLegends(expanded);
				return;
			}
		}
		// Reached whenever the map is collapsed or no valid legend was found.
		getView().hideLegends();
	}

	private boolean isValidLegendResId(String legendResName) {
		// A name is valid only if it is non-empty and resolves to a layout id; -1 is the fallback
		// that ResourceUtils returns when it does not resolve.
		return !TextUtils.isEmpty(legendResName) && -1 != ResourceUtils.getLayoutResourceId(legendResName,
				getContext(), -1);
	}

	private boolean hasValidLegend(RasterLayerConfig rasterLayerConfig) {
		boolean foundValidLegend = false;
		List<String> legendLayoutResIds = new ArrayList<>();
		// One resolvable name among the layer's legend names is enough.
		rasterLayerConfig.getLayerLegendLayoutResNames(legendLayoutResIds);
		for (String legendLayoutResId : legendLayoutResIds) {
			if (isValidLegendResId(legendLayoutResId)) {
				foundValidLegend = true;
				break;
			}
		}
		return foundValidLegend;
	}

	/**
	 * This event will be fired when membership IAB status changes
	 *
	 * @param event {@link MembershipIABStatus} from bus
	 */
	@Subscribe
	public void onMembershipIABUpdate(MembershipIABStatus event) {
		// Ads are turned off only for a paid membership; a null event, an unpaid membership or an
		// exception while reading it all end by turning ads on.
		if (event != null) {
			try {
				LoggerProvider.getLogger().d(tag, " onMembershipIABUpdate:: event received");
				if (MembershipUtils.isMembershipPaid(event.getSettingModel())) {
					getView().refreshAds(false);
					return;
				}
			} catch (Exception e) {
				LoggerProvider.getLogger().e(tag,
						" onMembershipIABUpdate:: error while updating the information from the "
								+ "play store.", e);
			}
		}
		LoggerProvider.getLogger().d(tag, " onMembershipIABUpdate:: Not a Paid or Premium member.");
		getView().refreshAds(true);

	}


	/**
	 * This event will be fired when we fail to get membership information from IAB
	 *
	 * @param event cached information from the bus
	 */
	@Subscribe
	public void onMembershipIABFailed(MembershipIABFailedEvent event) {
		LoggerProvider.getLogger()
				.d(tag, " onMembershipIABFailed:: trigger cached purchase information.");
		// trigger fetching cached information
		if (membershipWUAccount != null) {
			// membershipWUAccount is null until onCreate has run.
			membershipWUAccount.getCachedPurchaseInformation();
		}
	}

	/**
	 * Event to get membership information from WU account.
	 *
	 * @param status information fetched from WU account
	 */
	@Subscribe
	public void onMembershipWuAccountStatusFinished(MembershipWUAccountStatus status) {
		if (status != null) {
			LoggerProvider.getLogger()
					.d(tag, " onMembershipWuAccountStatusFinished:: event received");
			// Same rule as the IAB update: paid turns ads off, anything else, including a null
			// status, turns them on.
			if (MembershipUtils.isMembershipPaid(status.getSettingModel())) {
				getView().refreshAds(false);
				return;
			}
		}
		getView().refreshAds(true);
	}

	private void showSevereAlertPrompt()
	{
		getView().showSevereAlertPrompt();
	}

	private void sendMapLegendAnalytics(String legendAction) {
		LoggerProvider.getLogger().d(tag, "sendMapTypeActionEvent :: " + legendAction);
		AbstractAnalyticsEvent event = new MapLegendAnalyticsEventImpl()
				.setLegendAction(legendAction);
		// Legend actions are posted as "ON" or "OFF" by onExpandLegends and onCollapseLegends.
		bus.post(event);
	}

	private void sendShareAnalytics() {
		LoggerProvider.getLogger().d(tag, "sendShareAnalytics :: ");
		AbstractAnalyticsEvent event = new ShareAnalyticsEventImpl().setShareType("Share");
		bus.post(event);
	}

	private void updateGPSLocationProgress(LocationInfo data) {
		// A null LocationInfo or Location leaves the GPS search state unchanged.
		if (data == null || data.getLocation() == null) {
			return;
		}
		if (data.getLocation().getType() == Location.Type.GPS) {
			LoggerProvider.getLogger()
					.d(tag, " updateGPSLocationProgress:: gps location completed.");
			isGpsPending = false;
			getView().onGpsSearchCompleted();
		} else if (isGpsPending) {
			isGpsPending = false;
			getView().onGpsSearchFailed();
		}
	}
}
