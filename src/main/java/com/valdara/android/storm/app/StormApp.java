/*
 * Sets up the weather app once per process and tracks whether it is in the foreground. In the main
 * process only, it reads JSON and XML configuration from raw resources, builds the settings
 * holders and the location manager, and from them builds the alert and data managers. It then
 * registers on the backend bus; the two Dagger components are built in every process. Activity
 * lifecycle callbacks keep activities in per-state sets. Delayed checks on a main-thread handler
 * post foreground and background events on the UI bus, start polling when a home or data screen
 * resumes, and stop it once no activity is started, resumed or paused.
 */
package com.valdara.android.storm.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Xml;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfigParser;
import com.valdara.android.storm.app.config.QuickPicksConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.app.config.SunApiConfig;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonOverlayStyleConfigParser;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import com.valdara.android.storm.app.events.ApplicationMovedToBackgroundEvent;
import com.valdara.android.storm.app.events.ApplicationMovedToForegroundEvent;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.location.database.LocationSQLiteOpenHelperImpl;
import com.valdara.android.storm.location.database.dao.ILocationInfoDao;
import com.valdara.android.storm.location.database.dao.LocationInfoDaoImpl;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;
import com.valdara.android.storm.ui.launcher.LauncherActivity;
import com.valdara.android.storm.utils.RateAppHelper;
import com.valdara.android.weather.AdsManager;
import com.valdara.android.weather.analyticslibrary.AppsFlyerProviderImpl;
import com.valdara.android.weather.analyticslibrary.ComScoreAnalyticsUtils;
import com.valdara.android.weather.analyticslibrary.GoogleAnalyticsProviderImpl;
import com.valdara.android.weather.analyticslibrary.LocalyticsAnalyticsProviderImpl;
import com.valdara.android.weather.analyticslibrary.WUAnalyticsEventTracker;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.VolleyManager;
import com.valdara.android.weather.dataproviderlibrary.adapter.HistoryV2EventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.adapter.StationInfoWeatherDetailsEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.adapter.WeatherDetailsEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.adapter.sun.DailyAlmanacLocationBasedEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipInfoSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacData;
import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;
import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.Member_;
import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.MembershipInfo;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import com.valdara.android.weather.events.MembershipIABStatus;
import com.valdara.android.weather.member.MembershipWUAccount;
import com.valdara.android.weather.settings.MembershipSettingModel;
import com.valdara.android.weather.settings.MembershipSettingProvider;
import com.valdara.android.weather.util.MembershipUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class StormApp extends MultiDexApplication {

    private static final String TAG = StormApp.class.getSimpleName();

    /**
     * Both lifecycle runnables wait this long, so pausing one activity and resuming the next
     * within 500 ms is never reported as a background/foreground round trip.
     */
    private static final long CHECK_DELAY = 500; // delay in ms before the app state is checked

    /**
     * Built when the object is constructed, before onCreate, in every process; it fetches
     * membership data whose result comes back as a MembershipInfoSuccessEventImpl on the backend
     * bus.
     */
    private MembershipWUAccount membershipWUAccount = new MembershipWUAccount(this, BusProvider.getBackendBus());


    /**
     * Assigned at the start of onCreate; getAppContext returns null if called before then.
     */
    private static Context context;

    /**
     * Both components are built by initializeComponents at the end of onCreate, so these getters
     * return null before that.
     */
    private MVPComponent mvpComponent;
    private WidgetsComponent widgetsComponent;

    // App configuration loaded from JSON raw resource
    private AppConfig appConfig;

    /**
     * Parsed by Gson from a raw JSON resource in readAppConfiguration and handed to the
     * precipitation and lightning alert managers.
     */
    private RasterLayersConfig rasterLayersConfig;

    private GeoOverlaysConfig geoOverlaysConfig;

    /**
     * Filled by a SAX content handler; if parsing throws, the instance stays as it was constructed
     * instead of becoming null.
     */
    private WatchAndWarningPolygonStylesConfig watchAndWarningPolygonStylesConfig;

    // The definitions configuration is loaded from XML raw resource
    private MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig;

    /**
     * Built with no arguments; it supplies the URL scheme, authority, API version and key for the
     * daily almanac manager.
     */
    private SunApiConfig sunApiConfig;

    // Holds the application settings
    private AppSettingsHolder appSettingsHolder;

    // Holds the location settings
    private AppLocationInfosSettingsManager locationInfosSettingsManager;

    private ITabsNavigationStateHolder tabsNavigationStateHolder;

    private ICurrentConditionTilesOrderHolder currentConditionTilesNavigationStateHolder;

    /**
     * Created in initialize; its per-purpose current location holders feed every data and alert
     * manager, and it is also checked for an expired location on each home or data screen resume.
     */
    private ILocationManager locationManager;

    private CurrentLocationInfosInstrumentationProvider locationInfosInstrumentationProvider;

    private IQuickPicksOrderHolder quickPicksOrderHolder;

    private IExternalsSettingsProvider externalsSettingsProvider;

    /**
     * Receives an extra data updater that merges severe weather alerts into each station details
     * result.
     */
    private IDataManager<WeatherStationDetails> weatherStationDetailsDataManager;

    // additional weather station details instrumenter, which is using already existing weatherStationDetailsDataManager
    private IDataManager<WeatherStationDetails> stationInfoDataManager;

    private IDataManager<WeatherHistory> weatherHistoryDataManager;

    private IDataManager<DailyAlmanacData> dailyAlmanacDataManager;

    private WUAnalyticsEventTracker wuAnalyticsEventTracker;

    private IDataManager<PrecipitationAlertInfo> precipitationAlertManager;

    private IDataManager<LightningAlertInfo> lightningAlertManager;

    private ISevereWeatherAlertsManager severeWeatherAlertsManager;

    private IPushNotificationsHelper pushNotificationsHelper;

    /**
     * Guards start and stop so each manager's polling is switched only on a real transition;
     * volatile so the flag written in one thread is seen by reads from another.
     */
    private volatile boolean pollingStarted;

    /**
     * Finds the entry for this process id among running processes and compares its name to the
     * package name, so a secondary process such as "<package>:remote" gives false; if no entry
     * matches the pid, the result is also false.
     */
    public boolean isMainAppProcess() {
        ActivityManager actManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = actManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            int pid = procInfo.pid;
            String procName = procInfo.processName;
            if (pid == android.os.Process.myPid()) {
                return getPackageName().equals(procName);
            }
        }
        return false;
    }


    // Tracking the app state
    private final Set<Activity> createdActivities = new HashSet<Activity>();
    /**
     * Each activity moves between these sets as its callbacks fire; isAppInBackground looks only
     * at the started, resumed and paused sets, so an activity that is only created or stopped does
     * not count as visible.
     */
    private final Set<Activity> startedActivities = new HashSet<Activity>();
    private final Set<Activity> resumedActivities = new HashSet<Activity>();
    private final Set<Activity> pausedActivities = new HashSet<Activity>();
    private final Set<Activity> stoppedActivities = new HashSet<Activity>();

    /**
     * Set true on every resume and cleared only by backgroundRunnable, so it stays true while the
     * app passes quickly between activities.
     */
    private boolean activityForeground = false;
    /**
     * Starts true so the very first resume counts as coming from the background; true between a
     * pause and the next resume.
     */
    private boolean activityPaused = true;

    /**
     * Created with no looper argument while the Application is constructed on the main thread, so
     * both runnables run on the main thread and share the state flags without locking.
     */
    private Handler activityLifeCycleHandler = new Handler();

    /**
     * Runs CHECK_DELAY after the latest pause. It reports background only when no resume came in
     * between and the app was still marked foreground, so a second run without a resume does
     * nothing.
     */
    private final Runnable backgroundRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: pause at t=0 posts this for t=500; if another activity resumes at t=200,
            // activityPaused is false and the runnable is removed anyway, so nothing is reported.
            if (activityForeground && activityPaused) {
                activityForeground = false;
                LoggerProvider.getLogger().d(TAG, " run:: app background");
                BusProvider.getUiBus().post(new ApplicationMovedToBackgroundEvent());
                AppLaunchReceiver.reenableKeyguard();
            } else {
                LoggerProvider.getLogger().d(TAG, " run:: app still in foreground");
            }
        }
    };
    /**
     * Posted only when a resume follows a background state, then runs CHECK_DELAY later; a pause
     * does not remove it, so a quick resume-pause pair still reports foreground first and
     * background after.
     */
    private final Runnable foregroundRunnable = new Runnable() {
        @Override
        public void run() {
            LoggerProvider.getLogger().d(TAG, " run:: app in foreground now.");
            BusProvider.getUiBus().post(new ApplicationMovedToForegroundEvent());
            // Each return to the foreground refreshes membership data from the server.
            updateMembershipInfo();
        }
    };


    /**
     * Reads the stored membership settings and fetches only when a model exists, keyed by its user
     * email; the answer reaches onMemberShipInfoSuccess asynchronously.
     */
    private void updateMembershipInfo() {
        MembershipSettingModel membershipModel = MembershipSettingProvider.getMembershipConfigurationSettings(this)
                .getMembershipInfo();

        if (membershipModel != null) {
            membershipWUAccount.fetchMembershipData(membershipModel.getUserEmail());
        }
    }

    /**
     * Called through the backend bus registration made in onCreate, so only in the main process.
     * It uses the first member of the response, stores it and the purchase state, then posts the
     * stored status on the UI bus. Any exception, including a null anywhere in the member chain,
     * is logged and swallowed.
     */
    @Subscribe
    public void onMemberShipInfoSuccess(MembershipInfoSuccessEventImpl event) {
        try {
            LoggerProvider.getLogger().d(TAG, "onMemberShipInfoSuccess :: Successfully memberinfo");
            MembershipInfo membershipInfo = event.getObject();
            if (membershipInfo.getMember().getMembers() != null && membershipInfo.getMember().getMembers().size() > 0) {

                Member_ member = membershipInfo.getMember().getMembers().get(0);
                MembershipSettingModel membershipModel = MembershipSettingProvider.getMembershipConfigurationSettings(this)
                        .getMembershipInfo();
                // The member is set on the model before the paid check, which is given that same
                // model.
                membershipModel.setMember(member);
                // The state passed on is 4 when the model counts as paid and 0 otherwise.
                int state = 0;
                if (MembershipUtils.isMembershipPaid(membershipModel)) {
                    state = 4;
                }
                membershipWUAccount.setPurchaseInformation(state, member, membershipModel.getUserEmail());

                // Re-read after setPurchaseInformation so the posted status carries the settings
                // as they are after that call.
                membershipModel = MembershipSettingProvider.getMembershipConfigurationSettings(this).getMembershipInfo();
                BusProvider.getUiBus().post(new MembershipIABStatus(membershipModel));
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " onMemberShipInfoSuccess :: error while processing the member info.", e);
        }

    }

    /**
     * Called on every resume. It marks the app unpaused and foreground, drops any pending
     * background check, and schedules the foreground report only when the app was not already
     * marked foreground.
     */
    private void checkAppOnForeground() {
        activityPaused = false;
        boolean wasBackground = false;
        if (!activityForeground) {
            wasBackground = true;
        }

        activityForeground = true;

        // This cancels a pending background check from the previous pause, so a pause followed
        // by a resume inside CHECK_DELAY reports nothing; a pending foreground check is kept.
        activityLifeCycleHandler.removeCallbacks(backgroundRunnable);

        if (wasBackground) {
            // Example: the first resume after launch finds activityForeground false and reports
            // foreground at t+500; resuming another activity while still foreground schedules
            // nothing.
            activityLifeCycleHandler.postDelayed(foregroundRunnable, CHECK_DELAY);
        }
    }

    /**
     * Called on every activity pause. Any earlier pending background check is dropped, so only the
     * latest transition is evaluated after the delay.
     */
    private void checkAppOnBackground() {
        activityPaused = true;

        activityLifeCycleHandler.removeCallbacks(backgroundRunnable);
        // Re-posting restarts the delay: pauses at t=0 and t=300 leave a single check at t=800.
        activityLifeCycleHandler.postDelayed(backgroundRunnable, CHECK_DELAY);
    }

    /**
     * Registered only in the main process, so the activity sets, polling and foreground events all
     * stay inactive elsewhere.
     */
    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacksImpl =
            new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    LoggerProvider.getLogger().d(TAG, "onActivityCreated :: activity = "
                            + activity + ", savedInstanceState = " + savedInstanceState);
                    // Only creating the launcher activity counts as an app launch; other
                    // activities do not.
                    if (activity instanceof LauncherActivity) {
                        initAppLaunch();
                    }
                    // A created activity leaves this set when it starts; one that is destroyed
                    // before it ever starts stays in it.
                    createdActivities.add(activity);
                    logActivitiesState();
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    LoggerProvider.getLogger().d(TAG, "onActivityStarted :: activity = "
                            + activity);
                    // Removing from the stopped set as well handles an activity restarted after
                    // being stopped.
                    createdActivities.remove(activity);
                    stoppedActivities.remove(activity);
                    startedActivities.add(activity);
                    logActivitiesState();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    LoggerProvider.getLogger().d(TAG, "onActivityResumed :: activity = "
                            + activity);
                    // check out on comscore session on every resume of activity.
                    ComScoreAnalyticsUtils.notifyLauncherActivityOnResume(activity.getClass().getSimpleName());
                    // The resumed set is what keeps isAppInBackground false while this activity is
                    // in front.
                    startedActivities.remove(activity);
                    pausedActivities.remove(activity);
                    resumedActivities.add(activity);
                    logActivitiesState();
                    // Only these two screens start polling, since they display the polled data.
                    if (activity instanceof HomeScreenActivity
                            || activity instanceof DataScreenActivity) {
                        // When the current location has expired, a GPS refresh is requested before
                        // the startDataPollingIfNecessary call below starts the managers.
                        if (locationManager.isCurrentAppLocationExpired()) {
                            // Requests a fresh GPS location so the managers started next do not
                            // poll for a stale location.
                            locationManager
                                    .getCurrentLocationInfoManager(ILocationManager.APP_LOCATION)
                                    .setCurrentGpsLocationInfo(true);
                        }
                        // Does nothing when polling is already running, so repeated resumes are
                        // harmless.
                        startDataPollingIfNecessary();
                    }
                    // Runs after polling has started, so the foreground event is posted at least
                    // CHECK_DELAY later.
                    checkAppOnForeground();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    LoggerProvider.getLogger().d(TAG, "onActivityPaused :: activity = "
                            + activity);
                    // notify comscore session on every onPause of activity.
                    ComScoreAnalyticsUtils.notifyLauncherActivityOnPause();
                    // Paused activities still count as visible to isAppInBackground, so polling is
                    // not stopped on pause, only on stop.
                    resumedActivities.remove(activity);
                    pausedActivities.add(activity);
                    logActivitiesState();
                    // Schedules the delayed background report; a resume within CHECK_DELAY cancels
                    // it.
                    checkAppOnBackground();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    LoggerProvider.getLogger().d(TAG, "onActivityStopped :: activity = "
                            + activity);
                    // Moving to the stopped set may leave all three visibility sets empty, which
                    // is what the check below tests.
                    pausedActivities.remove(activity);
                    stoppedActivities.add(activity);
                    logActivitiesState();
                    // Example: with activity A stopped and activity B resumed, B is in the resumed
                    // set, so polling keeps running; only when B stops as well does polling stop.
                    if (isAppInBackground()) {
                        LoggerProvider.getLogger().d(TAG, "onActivityStopped :: activity = "
                                + activity + "; app is in background");
                        stopDataPollingIfNecessary();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    LoggerProvider.getLogger().d(TAG, "onActivitySaveInstanceState :: activity = "
                            + activity + ", outState = " + outState);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    LoggerProvider.getLogger().d(TAG, "onActivityDestroyed :: activity = "
                            + activity);
                    // Removing destroyed activities keeps the stopped set from holding finished
                    // activities.
                    stoppedActivities.remove(activity);
                    logActivitiesState();
                    if (isAppInBackground()) {
                        if (stoppedActivities.isEmpty() && activity.isFinishing()) {
                        }
                    }
                }
            };


    /**
     * Process start-up for every process; heavy set-up is limited to the main process, while
     * component building runs everywhere.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialized first because every later step logs through it.
        LoggerProvider.initLogger(getApplicationInfo(), "STORM_APP");

        // Set before anything below can call getAppContext or use the static context.
        context = this;
        //Integrating comScore
        ComScoreAnalyticsUtils.initComScore(this, getString(R.string.comscore_customer_c2), getString(R.string.comscore_publisher_secret_code));


        // Secondary processes skip configuration, managers, ads and bus registration, and keep
        // those fields null.
        if (isMainAppProcess()) {

            registerActivityLifecycleCallbacks(activityLifecycleCallbacksImpl);

            // Must run first: appConfig supplies the service key, tabs, tiles and quick picks read
            // just below and in initialize.
            readAppConfiguration();

            sunApiConfig = new SunApiConfig();
            // Both settings holders are created before initialize, which reads their alerting,
            // units and location settings.
            appSettingsHolder = new AppSettingsHolder(this);
            locationInfosSettingsManager = new AppLocationInfosSettingsManager(this);

            externalsSettingsProvider = new ExternalsSettingsProviderImpl(this);

            VolleyManager.init(this, appConfig.getWuServiceKey());
            tabsNavigationStateHolder = new TabsNavigationStateHolderImpl(this, appConfig.getTabs());
            currentConditionTilesNavigationStateHolder
                    = new CurrentConditionTilesOrderHolderImpl(this, appConfig.getCurrentConditionTiles());
            QuickPicksConfig quickPicksConfig = appConfig.getQuickPicksConfigByKey("android_phone");// no specific android tablet/phone configuration
            if(quickPicksConfig==null){
                quickPicksConfig = appConfig.getQuickPicksConfigByKey("android_phone");
            }

            quickPicksOrderHolder = new QuickPicksOrderHolderImpl(this, quickPicksConfig);
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/VerbRegular.otf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );

            // Builds the location, alert and data managers from the configuration and settings
            // above.
            initialize();
            // Ads are set up with ids read from string resources and null as the last argument.
            AdsManager.init(this
                    , getString(R.string.dfp_app_slot)
                    , getString(R.string.wfx_account_id)
                    , getString(R.string.amazon_app_id)
                    , getString(R.string.amazon_app_slot_id_320_50)
                    , null);
            AdsManager.getInstance().updateConfiguration();
            // Registered last, after membershipWUAccount and the managers exist, so membership
            // events can be handled.
            BusProvider.getBackendBus().register(this);
        }

        // Runs in every process; outside the main process the settings fields passed to the
        // modules are still null.
        initializeComponents();
    }


    public MVPComponent getMVPComponent() {
        return mvpComponent;
    }

    public WidgetsComponent getWidgetsComponent() {
        return widgetsComponent;
    }

    /**
     * True when no activity is started, resumed or paused, meaning every tracked activity is only
     * created or stopped; with no tracked activities at all it is also true.
     */
    public boolean isAppInBackground() {
        return startedActivities.isEmpty()
                && resumedActivities.isEmpty()
                && pausedActivities.isEmpty();
    }

    /**
     * These package-private getters return the objects built in onCreate and return null in
     * processes other than the main one.
     */
    AppConfig getAppConfig() {
        return appConfig;
    }

    RasterLayersConfig getRasterLayersConfig() {
        return rasterLayersConfig;
    }

    GeoOverlaysConfig getGeoOverlaysConfig() {
        return geoOverlaysConfig;
    }

    WatchAndWarningPolygonStylesConfig getWatchAndWarningPolygonStylesConfig() {
        return watchAndWarningPolygonStylesConfig;
    }

    ITabsNavigationStateHolder getTabsNavigationStateHolder() {
        return tabsNavigationStateHolder;
    }

    IQuickPicksOrderHolder getQuickPicksOrderHolder() {
        return quickPicksOrderHolder;
    }

    ICurrentConditionTilesOrderHolder getCurrentConditionTilesNavigationStateHolder() {
        return currentConditionTilesNavigationStateHolder;
    }

    ILocationManager getLocationManager() {
        return locationManager;
    }

    CurrentLocationInfosInstrumentationProvider getLocationInfosInstrumentationProvider() {
        return locationInfosInstrumentationProvider;
    }

    IDataManager<WeatherStationDetails> getWeatherStationDetailsDataManager() {
        return weatherStationDetailsDataManager;
    }

    IDataManager<WeatherStationDetails> getStationInfoManager() {
        return stationInfoDataManager;
    }

    IDataManager<WeatherHistory> getWeatherHistoryDataManager() {
        return weatherHistoryDataManager;
    }

    IDataManager<DailyAlmanacData> getDailyAlmanacDataManager() {
        return dailyAlmanacDataManager;
    }

    IDataManager<PrecipitationAlertInfo> getPrecipitationAlertManager() {
        return precipitationAlertManager;
    }

    IDataManager<LightningAlertInfo> getLightningAlertManager() {
        return lightningAlertManager;
    }

    AppLocationInfosSettingsManager getAppLocationInfosSettingsManager() {
        return locationInfosSettingsManager;
    }

    AppSettingsHolder getAppSettingsHolder() {
        return appSettingsHolder;
    }

    MapLayersAndOverlaysDefinitionsConfig getMapLayersAndOverlaysDefinitionsConfig() {
        return mapLayersAndOverlaysDefinitionsConfig;
    }

    ISevereWeatherAlertsManager getSevereWeatherAlertsManager() {
        return severeWeatherAlertsManager;
    }

    IPushNotificationsHelper getPushNotificationsHelper() {
        return pushNotificationsHelper;
    }

    /**
     * Parses the JSON files with one Gson instance and the XML files with SAX content handlers. A
     * JSON parse failure is not caught and escapes from onCreate, while an XML failure is logged
     * and leaves a constructed but unfilled config. A failure to close a JSON reader is only
     * logged.
     */
    private void readAppConfiguration() {
        Gson gson = new Gson();
        Reader appConfigReader = new InputStreamReader(getResources().openRawResource(R.raw.app_config));
        appConfig = gson.fromJson(appConfigReader, AppConfig.class);
        try {
            appConfigReader.close();
        } catch (IOException ioe) {
            LoggerProvider.getLogger().e(TAG, "readAppConfiguration :: failed to close app config file reader", ioe);
        }

        // Created before parsing so a failed parse still leaves a non-null object for the alert
        // managers.
        mapLayersAndOverlaysDefinitionsConfig = new MapLayersAndOverlaysDefinitionsConfig();
        try {
            InputStreamReader mapLayersConfigISR = new InputStreamReader(
                    getResources().openRawResource(R.raw.maplayers_config));
            // The parser writes the definitions straight into
            // mapLayersAndOverlaysDefinitionsConfig through its content handler.
            Xml.parse(mapLayersConfigISR,
                    new MapLayersAndOverlaysDefinitionsConfigParser(mapLayersAndOverlaysDefinitionsConfig)
                            .getContentHandler());
            mapLayersConfigISR.close();
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG,
                    "readAppConfiguration :: exception while reading map layer and overlay definitions configuration", e);
        }

        // Read after the map definitions, though nothing here requires that order; all three
        // results are passed together to the precipitation and lightning managers.
        Reader rasterLayersConfigReader = new InputStreamReader(getResources().openRawResource(R.raw.layers_config));
        rasterLayersConfig = gson.fromJson(rasterLayersConfigReader, RasterLayersConfig.class);
        try {
            rasterLayersConfigReader.close();
        } catch (IOException ioe) {
            LoggerProvider.getLogger().e(TAG, "readAppConfiguration :: failed to close raster layers config file reader", ioe);
        }

        Reader geoOverlaysConfigReader = new InputStreamReader(getResources().openRawResource(R.raw.overlays_config));
        geoOverlaysConfig = gson.fromJson(geoOverlaysConfigReader, GeoOverlaysConfig.class);
        try {
            geoOverlaysConfigReader.close();
        } catch (IOException ioe) {
            LoggerProvider.getLogger().e(TAG, "readAppConfiguration :: failed to close GEO overlays config file reader", ioe);
        }

        // Same pattern as the map definitions: an object filled in place, so parse errors still
        // leave a non-null config.
        watchAndWarningPolygonStylesConfig = new WatchAndWarningPolygonStylesConfig();
        try {
            InputStreamReader wnwPolygonStylesConfigISR = new InputStreamReader(
                    getResources().openRawResource(R.raw.ww_box_styles));
            Xml.parse(wnwPolygonStylesConfigISR,
                    new WatchAndWarningPolygonOverlayStyleConfigParser(watchAndWarningPolygonStylesConfig).getContentHandler());
            wnwPolygonStylesConfigISR.close();
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG,
                    "readAppConfiguration :: exception while reading WnW polygon styles configuration", e);
        }
    }

    /**
     * Builds the managers in the order their dependencies demand: one DAO, the location holders
     * and manager, then severe alerts, then the data managers. Each data manager takes a current
     * location holder from the location manager and the UI bus on which its event adapter posts
     * results.
     */
    private void initialize() {
        VolleyManager.init(this, appConfig.getWuServiceKey());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/VerbRegular.otf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );

        tabsNavigationStateHolder = new TabsNavigationStateHolderImpl(this, appConfig.getTabs());

        Bus uiBus = BusProvider.getUiBus();

        // One DAO over the shared SQLite helper is handed to the holder, the instrumentation
        // provider and the location manager, so all three see the same stored locations.
        ILocationInfoDao locationInfoDao = new LocationInfoDaoImpl(
                LocationSQLiteOpenHelperImpl.getInstance(getApplicationContext()));

        AllLocationInfosHolder allLocationInfosHolder = new AllLocationInfosHolder(
                this,
                appConfig.getWuServiceKey(),
                locationInfoDao);

        locationInfosInstrumentationProvider = new CurrentLocationInfosInstrumentationProvider(
                this,
                locationInfoDao,
                locationInfosSettingsManager);
        locationManager = new LocationInfoManagerImpl(
                locationInfoDao,
                allLocationInfosHolder,
                locationInfosInstrumentationProvider,
                locationInfosSettingsManager);
        // Location loading starts before any data manager is built; polling itself starts only on
        // a home or data screen resume.
        locationManager.startLocationLoading();

        // Severe alerts follow the push notification location, while the data managers below
        // follow the app location.
        severeWeatherAlertsManager = new SevereWeatherAlertsManagerImpl(
                this,
                appSettingsHolder.getAppWeatherAlertingSettings(),
                appSettingsHolder.getAppPrecipAlertingSettings(),
                appSettingsHolder.getAppLightningAlertingSettings(),
                appSettingsHolder.getAppDistanceUnitsSettings(),
                locationManager.getCurrentLocationHolder(ILocationManager.PUSH_NOTIFICATION_LOCATION));
        // Settings are initialized before the alerts data holder and editor are read for the merge
        // updater.
        severeWeatherAlertsManager.initializeSettings();

        // Reads and edits the severe alerts held by the alerts manager, using the push location
        // and alerting settings, when station details are updated.
        IDataUpdater<WeatherStationDetails> alertsUpdater =
                new AlertsMergeDataUpdaterImpl(
                        locationInfosSettingsManager.getPushNotificationsLocationInfoSettings(),
                        appSettingsHolder.getAppWeatherAlertingSettings(),
                        severeWeatherAlertsManager.getSevereWeatherAlertsDataHolder(),
                        severeWeatherAlertsManager.getSevereWeatherAlertsEditor());

        // Cached for Constants.APP_WEATHER_DETAILS_TIME_TO_LIVE_MILLIS; results are posted on the
        // UI bus through its event adapter.
        weatherStationDetailsDataManager = new WeatherStationDetailsManagerImpl(
                Constants.APP_WEATHER_DETAILS_TIME_TO_LIVE_MILLIS,
                new WeatherDetailsEventAdapterImpl(uiBus),
                uiBus,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                appSettingsHolder.getAppForecastSourceSettings());
        // Attached before polling can start, so every station details update passes through the
        // alerts merge.
        weatherStationDetailsDataManager.addDataUpdater(alertsUpdater);

        // additional event adapter for obtaining the same station info as from weatherStationDetailsDataManager
        stationInfoDataManager = new StationInfoManagerImpl(
                300000L,
                new StationInfoWeatherDetailsEventAdapterImpl(uiBus),
                uiBus,
                weatherStationDetailsDataManager);

        // 300000 ms, five minutes, sits in the position where the station details manager receives
        // its time-to-live constant.
        weatherHistoryDataManager = new HistoryDetailsManagerImpl(
                300000L,
                new HistoryV2EventAdapterImpl(uiBus),
                uiBus,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION));

        // Sun API settings come from sunApiConfig rather than appConfig; results follow the app
        // location.
        dailyAlmanacDataManager = new DailyAlmanacDataManagerImpl(
                Constants.APP_DAILY_ALMANAC_TIME_TO_LIVE_MILLIS,
                sunApiConfig.getApiUrlScheme(),
                sunApiConfig.getApiUrlAuthority(),
                sunApiConfig.getApiVersion(),
                sunApiConfig.getApiKey(),
                uiBus,
                new DailyAlmanacLocationBasedEventAdapter(uiBus),
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION));


        // Listens on the UI bus and passes events to the three analytics providers, built with
        // keys from string resources.
        wuAnalyticsEventTracker = new WUAnalyticsEventTracker(
                BusProvider.getUiBus(),
                new AppsFlyerProviderImpl(this, context.getString(R.string.appsflyer_key), context.getString(R.string.gcm_project_number)),
                new LocalyticsAnalyticsProviderImpl(this, getString(R.string.localytics_app_key)),
                new GoogleAnalyticsProviderImpl(this, getString(R.string.google_analytics_tracking_id), null));


        // Uses the raster layer and map definition configs read earlier, so readAppConfiguration
        // must already have run.
        precipitationAlertManager = new PrecipitationAlertManager(
                this,
                appConfig,
                rasterLayersConfig,
                mapLayersAndOverlaysDefinitionsConfig,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                appSettingsHolder.getAppPrecipAlertingSettings(),
                appSettingsHolder.getAppDistanceUnitsSettings());

        // Also takes the geo overlays config, which the precipitation manager does not receive.
        lightningAlertManager = new LightningAlertManagerImpl(
                this,
                appConfig,
                locationManager.getCurrentLocationHolder(ILocationManager.APP_LOCATION),
                appSettingsHolder.getAppDistanceUnitsSettings(),
                appSettingsHolder.getAppLightningAlertingSettings(),
                rasterLayersConfig,
                mapLayersAndOverlaysDefinitionsConfig,
                geoOverlaysConfig);

        pushNotificationsHelper = new AppPushNotificationsHelperImpl(this);
    }

    /**
     * The same module instances go into both components, so objects the modules provide come from
     * the same holders and settings managers.
     */
    private void initializeComponents() {
        AppModule appModule =  new AppModule(this);
        AppLocationInfoSettingsModule appLocationInfoSettingsModule =
                new AppLocationInfoSettingsModule(locationInfosSettingsManager);
        DefaultAppSettingsModule defaultAppSettingsModule =
                new DefaultAppSettingsModule(appSettingsHolder, externalsSettingsProvider);
        WidgetsModule widgetsModule = new WidgetsModule(this);

        mvpComponent = DaggerMVPComponent.builder()
                .appModule(appModule)
                .presentersModule(new PresentersModule())
                .dataModule(new DataModule())
                .defaultAppSettingsModule(defaultAppSettingsModule)
                .appLocationInfoSettingsModule(appLocationInfoSettingsModule)
                .widgetsModule(widgetsModule)
                .build();

        widgetsComponent = DaggerWidgetsComponent.builder()
                .appModule(appModule)
                .defaultAppSettingsModule(defaultAppSettingsModule)
                .widgetsModule(widgetsModule)
                .appLocationInfoSettingsModule(appLocationInfoSettingsModule)
                .build();
    }

    /**
     * Starts all six managers, then sets the flag; if a start call throws, the flag stays false
     * and the next qualifying resume calls every start again.
     */
    private void startDataPollingIfNecessary() {
        if (pollingStarted) {
            LoggerProvider.getLogger().w(TAG
                    , "startDataPollingIfNecessary :: skipping, polling already started");
            return;
        }

        weatherStationDetailsDataManager.startDataPolling();
        stationInfoDataManager.startDataPolling();
        weatherHistoryDataManager.startDataPolling();
        dailyAlmanacDataManager.startDataPolling();

        precipitationAlertManager.startDataPolling();

        lightningAlertManager.startDataPolling();

        pollingStarted = true;
    }

    /**
     * Mirror of the start method: stops all six managers in the same order and clears the flag
     * only after the last stop returns.
     */
    private void stopDataPollingIfNecessary() {
        if (!pollingStarted) {
            LoggerProvider.getLogger().w(TAG
                    , "stopDataPollingIfNecessary :: skipping, polling already stopped");
            return;
        }

        weatherStationDetailsDataManager.stopDataPolling();
        stationInfoDataManager.stopDataPolling();
        weatherHistoryDataManager.stopDataPolling();
        dailyAlmanacDataManager.stopDataPolling();

        precipitationAlertManager.stopDataPolling();

        lightningAlertManager.stopDataPolling();

        pollingStarted = false;
    }

    /**
     * Debug output of every state set after each lifecycle change, for following the transitions
     * in the log.
     */
    private void logActivitiesState() {
        LoggerProvider.getLogger().d(TAG, "logActivitiesState :: createdActivities = " + createdActivities);
        LoggerProvider.getLogger().d(TAG, "logActivitiesState :: startedActivities = " + startedActivities);
        LoggerProvider.getLogger().d(TAG, "logActivitiesState :: resumedActivities = " + resumedActivities);
        LoggerProvider.getLogger().d(TAG, "logActivitiesState :: pausedActivities = " + pausedActivities);
        LoggerProvider.getLogger().d(TAG, "logActivitiesState :: stoppedActivities = " + stoppedActivities);
    }

    /**
     * Static access for code without a Context; null until onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }

    /**
     * Called only when a LauncherActivity is created, using the static context set in onCreate.
     */
    private void initAppLaunch() {
        // counts the app launch for the review prompt
        RateAppHelper.launchApplication(context);
    }

    /**
     * Null outside the main process, since the provider is only created there.
     */
    public IExternalsSettingsProvider getExternalsSettingsProvider() {
        return externalsSettingsProvider;
    }
}
