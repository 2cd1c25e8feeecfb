/*
 * Decides what the launcher screen does at startup: it shows the welcome screen on a first install
 * or when no current location is stored, and otherwise hands off to the main app. The version name
 * kept in app settings is compared with the installed package to tell a first install (nothing
 * stored) from a first launch after an update (a different name). The welcome path ends when the
 * current-location holder reports non-null data while the listener is registered between onStart
 * and onStop. That result sets up the status bar notification, sends a "new install" launch event
 * and retries the launch. Launch type and screen state are saved to the instance Bundle so a
 * recreated activity resumes the same path.
 */
package com.valdara.android.storm.ui.launcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.valdara.android.storm.analytics.AppLaunchAnalyticsEventImpl;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.IAppSettings;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.ICurrentLocationDataHolder;
import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ILocationInfoSettings;
import com.valdara.android.storm.app.IStatusBarNotificationViewSettings;
import com.valdara.android.storm.app.IWidgetLocationInfoManagerProvider;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractActivityPresenter;
import com.valdara.android.storm.widgets.StatusBarNotificationProvider;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.analyticslibrary.AppsFlyerEvent;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public class LauncherPresenterImpl extends AbstractActivityPresenter implements ILauncherPresenter,
        ILaunchTypeHolder {

    /**
     * Bundle keys carry the class name as a prefix, so they do not clash with other values the
     * activity saves.
     */
    private static final String KEY_LAUNCH_TYPE = "LauncherPresenterImpl.KEY_LAUNCH_TYPE";
    private static final String KEY_STATE = "LauncherPresenterImpl.KEY_STATE";
    /**
     * currentState holds one of these two values; only STATE_WELCOME makes onCreate redisplay the
     * welcome screen instead of relaunching.
     */
    private static final int STATE_LAUNCH = 1;
    private static final int STATE_WELCOME = 2;

    /**
     * Read only inside launchApp, so a message set after the launch has run is never shown.
     */
    private String errorMessage;
    private int launchType = Constants.APP_LAUNCH_TYPE_DEFAULT;
    private int currentState = STATE_LAUNCH;

    private final IAppSettings appSettings;
    private final Bus analyticsEventBus;
    private final ILocationInfoSettings appLocationInfoSettings;
    private final ICurrentLocationDataHolder currentLocationInfoDataHolder;
    private final IStatusBarNotificationViewSettings statusBarNotificationViewSettings;
    private final ICurrentLocationInfoManager statusBarNotificationLocationInfoManager;
    /**
     * Finishes the welcome flow once the holder delivers a location; a null delivery is ignored
     * and the listener stays attached.
     */
    private final IDataHolder.IDataListener<LocationInfo> currentLocationInfoDataListener
            = new IDataHolder.IDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {

            LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + holder +
                    ", data = " + data);

            if (data != null) {
                // Detaches itself before acting, so one location delivery finishes the flow once
                // even if the holder reports again.
                holder.removeDataListener(this);

                // A GPS location is not copied into the notification manager; it is told to use
                // the live GPS location, with false as its argument, whereas a fixed location is
                // passed in whole.
                if (data.getLocation().getType() == Location.Type.GPS) {
                    statusBarNotificationLocationInfoManager.setCurrentGpsLocationInfo(false);
                } else {
                    statusBarNotificationLocationInfoManager.setCurrentLocationInfo(data);
                }

                statusBarNotificationViewSettings.setStatusBarNotificationEnable(true);

                // Sends "new install" here and passes false to launchApp, so this path never also
                // sends a "previously used" event.
                sendFirstInstallAnalyticsEvent(launchType);
                launchApp(launchType, false);
            }
        }
    };

    public LauncherPresenterImpl(Context context, Bus analyticsEventBus,
                                 IAppThemeSettings appThemeSettings,
                                 IAppSettings appSettings,
                                 ILocationInfoSettings appLocationInfoSettings,
                                 ICurrentLocationDataHolder currentLocationInfoDataHolder,
                                 IWidgetLocationInfoManagerProvider locationInfoManagerProvider,
                                 IStatusBarNotificationViewSettings statusBarNotificationViewSettings) {
        super(context, appThemeSettings);
        this.appSettings = appSettings;
        this.analyticsEventBus = analyticsEventBus;
        this.appLocationInfoSettings = appLocationInfoSettings;
        this.currentLocationInfoDataHolder = currentLocationInfoDataHolder;
        // The notification's location manager is looked up once, keyed by the status bar
        // notification id, and reused by the listener.
        this.statusBarNotificationLocationInfoManager
                = locationInfoManagerProvider.getWidgetCurrentLocationInfoManager(StatusBarNotificationProvider.NOTIFICATION_ID);
        this.statusBarNotificationViewSettings = statusBarNotificationViewSettings;
    }

    @Override
    protected ILauncherView getView() {
        // Casts whatever view the base class holds, so the attached view must implement
        // ILauncherView or this throws ClassCastException.
        return (ILauncherView) super.getView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh create nothing is launched here; the launch starts from setLaunchType or from
        // the location listener.
        if (savedInstanceState != null) {
            launchType = savedInstanceState.getInt(KEY_LAUNCH_TYPE, Constants.APP_LAUNCH_TYPE_DEFAULT);
            currentState = savedInstanceState.getInt(KEY_STATE, STATE_LAUNCH);

            if (currentState == STATE_WELCOME) {
                getView().displayWelcomeScreen();
            } else {
                // Restoring in STATE_LAUNCH runs the whole launch again with sendEvent true, so a
                // recreated activity posts another "previously used" event.
                launchApp(launchType, true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAUNCH_TYPE, launchType);
        outState.putInt(KEY_STATE, currentState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only while started, so a location that arrives while the activity is stopped
        // does not finish the welcome flow.
        currentLocationInfoDataHolder.addDataListener(currentLocationInfoDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        currentLocationInfoDataHolder.removeDataListener(currentLocationInfoDataListener);
    }

    @Override
    public void setLaunchType(int launchType) {
        this.launchType = launchType;
        // Entry point for a fresh launch; the type is stored first so it is saved with the
        // instance state and reused by the listener.
        launchApp(launchType, true);
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    private void launchApp(int launchType, boolean sendEvent) {
        // Marked in progress before handleFirstLoad runs, so the flag is set even when the welcome
        // screen is shown instead.
        appSettings.setLaunchState(IAppSettings.LAUNCH_IN_PROGRESS);

        // handleFirstLoad returns true when it has shown the welcome screen; only a false result
        // continues to the main app.
        if (!handleFirstLoad()) {
            if (sendEvent) {
                sendPreviouslyUsedAnalyticsEvent(launchType);
            }

            // Only APP_LAUNCH_TYPE_ALERT is recorded as a notification launch; widget and any
            // other type count as DEFAULT_LAUNCH.
            if (launchType == Constants.APP_LAUNCH_TYPE_ALERT) {
                appSettings.setLaunchType(IAppSettings.ALERT_NOTIFICATION_LAUNCH);
            } else {
                appSettings.setLaunchType(IAppSettings.DEFAULT_LAUNCH);
            }

            Bundle extras = new Bundle();

            // The error is shown before the main app starts; a null or empty message skips it.
            if (!TextUtils.isEmpty(errorMessage)) {
                getView().showError(errorMessage);
            }

            getView().launchApp(extras);
        }
    }

    /**
     * Three cases, traced: stored version empty means a first install, so the version is written,
     * the welcome screen shown and true returned. Stored version present but current location id
     * -1 also shows the welcome screen and returns true, rewriting the version only if it changed.
     * With a location stored, for example stored "3.1", installed "3.2", id 7, isFirstLaunch is
     * true, "3.2" is written and false is returned, so the app launches.
     */
    private boolean handleFirstLoad() {
        boolean isFirstLaunchApp = false;
        boolean result = false;

        if (isFirstInstall()) {
            isFirstLaunchApp = true;
        }

        if (isFirstLaunchApp) {
            // The first-launch marker goes to the UI bus, not to analyticsEventBus, which the
            // launch events below use.
            BusProvider.getUiBus().post(new AppsFlyerEvent("af_first_launch", null));
        }

        if (isFirstLaunchApp) {
            // Writing the version here is what makes isFirstInstall false on later launches,
            // provided the write succeeds.
            writeVersion();
            getView().displayWelcomeScreen();
            currentState = STATE_WELCOME;
            result = true;
        } else {
            if (appLocationInfoSettings.getCurrentLocationInfoId() == -1) {
                if (isFirstLaunch()) {
                    writeVersion();
                }

                currentState = STATE_WELCOME;
                getView().displayWelcomeScreen();

                result = true;
            } else {
                if (isFirstLaunch()) {
                    writeVersion();

                    result = false;
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    @SuppressWarnings("WeakerAccess")
    private boolean isFirstLaunch() {
        boolean result = false;

        try {
            String versionName = appSettings.getAppVersionName();

            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(),
                    0
            );

            if (TextUtils.isEmpty(versionName) || !versionName.equals(packageInfo.versionName)) {
                result = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            LoggerProvider.getLogger().e(tag, " isFirstLaunch:: Package not found while getting the First launch status", e);
        } catch (Exception e) {
            LoggerProvider.getLogger().e(tag, " isFirstLaunch:: error while getting the First launch status", e);
        }

        return result;
    }

    @SuppressWarnings("WeakerAccess")
    private boolean isFirstInstall() {
        boolean result = false;

        try {
            String versionName = appSettings.getAppVersionName();

            if (TextUtils.isEmpty(versionName)) {
                result = true;
            }

        } catch (Exception e) {
            LoggerProvider.getLogger().e(tag, " isFirstInstall:: error while getting the First install status", e);
        }

        return result;
    }

    /**
     * Stores both versionName and versionCode of the installed package; failures are only logged,
     * so a failed write leaves the app looking freshly installed next time.
     */
    private void writeVersion() {
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(),
                    0
            );

            appSettings.setAppVersion(packageInfo.versionName, packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LoggerProvider.getLogger().e(tag, " writeVersion:: Package not found while getting the First launch status", e);
        } catch (Exception e) {
            LoggerProvider.getLogger().e(tag, " v:: error while getting the First launch status", e);
        }
    }

    /**
     * Maps the launch type to an event source with session type "new install"; a type other than
     * alert or widget is reported as an app icon launch.
     */
    private void sendFirstInstallAnalyticsEvent(int launchType) {
        switch (launchType) {
            case Constants.APP_LAUNCH_TYPE_ALERT:
                sendPushAnalyticsEvent("new install");
                break;
            case Constants.APP_LAUNCH_TYPE_WIDGET:
                sendWidgetAnalyticsEvent("new install");
                break;
            default:
                sendDefaultAnalyticsEvent("new install");
                break;
        }
    }

    /**
     * Same mapping as sendFirstInstallAnalyticsEvent, with session type "previously used"; called
     * only from launchApp when sendEvent is true.
     */
    private void sendPreviouslyUsedAnalyticsEvent(int launchType) {
        switch (launchType) {
            case Constants.APP_LAUNCH_TYPE_ALERT:
                sendPushAnalyticsEvent("previously used");
                break;
            case Constants.APP_LAUNCH_TYPE_WIDGET:
                sendWidgetAnalyticsEvent("previously used");
                break;
            default:
                sendDefaultAnalyticsEvent("previously used");
                break;
        }
    }

    /**
     * The three senders differ only in the launch type label; each posts one event to
     * analyticsEventBus.
     */
    private void sendDefaultAnalyticsEvent(String sessionType) {
        LoggerProvider.getLogger().d(tag, "sendDefaultAnalyticsEvent :: ");

        AbstractAnalyticsEvent launchEvent = new AppLaunchAnalyticsEventImpl()
                .setLaunchType("App_Icon")
                .setSessionType(sessionType);
        analyticsEventBus.post(launchEvent);
    }

    private void sendPushAnalyticsEvent(String sessionType) {
        LoggerProvider.getLogger().d(tag, "sendPushAnalyticsEvent :: ");

        AbstractAnalyticsEvent launchEvent = new AppLaunchAnalyticsEventImpl()
                .setLaunchType("Push_Alert_Gov")
                .setSessionType(sessionType);
        analyticsEventBus.post(launchEvent);
    }

    private void sendWidgetAnalyticsEvent(String sessionType) {
        LoggerProvider.getLogger().d(tag, "sendWidgetAnalyticsEvent :: ");

        AbstractAnalyticsEvent launchEvent = new AppLaunchAnalyticsEventImpl()
                .setLaunchType("From_Widget")
                .setSessionType(sessionType);
        analyticsEventBus.post(launchEvent);
    }

}
