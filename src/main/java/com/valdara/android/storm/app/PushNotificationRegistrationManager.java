/*
 * Registers and unregisters a severe-alert location for push notifications on one background
 * looper thread. Callers block until the worker's Handler exists, then post a message whose Bundle
 * carries the location and the alert type ids. Before posting, they drop any queued message of the
 * same kind. On the worker, handleMessage reuses or obtains a GCM registration id, then calls
 * PushNotificationServerConnectivityUtils to register or unregister the location, retrying each
 * network step with sleeps. Every recorded outcome goes into PushNotificationsCache and
 * reschedules RegistrationPushNotificationService through the alarm manager, while per-type
 * registration state is read back from weatherAlertingSettings.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.DeviceUtils;
import com.valdara.android.weather.commons.AppUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Owns a single worker thread started in the constructor; the lock and condition fields let
 * request methods on other threads wait until that thread has published its Handler.
 */
class PushNotificationRegistrationManager {

    private Context context;

    private static final String LAST_REGISTERED_LOCATION_ID_KEY = PushNotificationRegistrationManager.class.getName() + "_last_registered_location_id";

    private static final String SEVERE_ALERT_LOCATION_INFO_TAG = "PushNotificationRegistrationManager.SEVELRE_ALERT_LOCATION_INFO_TAG";
    private static final String SEVERE_ALERT_TYPES_INFO_TAG = "PushNotificationRegistrationManager.SEVERE_ALERT_TYPES_INFO_TAG";

    /**
     * Device registration budget: up to 10 tries with waits doubling from 2000 ms (2 s, 4 s, 8 s
     * ...). A sleep follows every failure, including the tenth, so ten failures block the worker
     * for 2,046,000 ms, about 34 minutes.
     */
    private static final int REGISTER_DEVICE_ON_GCM_SERVER_ATTEMPTS_COUNT = 10;
    private static final long REGISTER_DEVICE_ON_GCM_SERVER_BASE_WAIT_TIME = 2000;
    /**
     * Location registration makes up to 10 tries with a fixed 30 s sleep after each failure, so a
     * fully failed run holds the worker for about 5 minutes.
     */
    private static final int REGISTER_LOCATION_ON_SERVER_ATTEMPTS_COUNT = 10;
    private static final int REGISTER_LOCATION_ON_SERVER_WAIT_TIME_BEFORE_NEXT_ATTEMPT_MILLIS = 30 * 1000;
    /**
     * Delay before handleMessage re-posts a register message after giving up: 5 * 60 * 1000 =
     * 300,000 ms.
     */
    private static final long RETRY_LOCATION_REGISTRATION_ATTEMPT_WAIT_TIME_MILLIS = 5 * 60 * 1000;

    /**
     * Unregistration follows the same pattern as location registration: 10 tries with 30 s after
     * each failure.
     */
    private static final int UNREGISTER_DEVICE_ON_SERVER_ATTEMPTS_COUNT = 10;
    private static final int UNREGISTER_DEVICE_ON_SERVER_WAIT_TIME_BEFORE_NEXT_ATTEMPT_MILLIS = 30 * 1000;

    private static final String TAG = PushNotificationRegistrationManager.class.getSimpleName();

    /**
     * Message codes for the worker Handler; each request method removes queued messages with its
     * own code before sending, so at most one request of each kind waits in the queue.
     */
    private static final int MSG_REGISTER_LOCATION_FOR_PUSH_NOTIFICATION = 1;
    private static final int MSG_UNREGISTER_FROM_PUSH_NOTIFICATION = 2;

    private final PushNotificationsCache mPushNotificationsCache;
    private final IWeatherAlertingSettings weatherAlertingSettings;
    private final IPrecipitationAlertingSettings precipitationAlertingSettings;
    private final ILightningAlertingSettings lightningAlertingSettings;
    private final IDistanceUnitsSettings distanceUnitsSettings;

    /**
     * The worker Handler is written once by the worker in onLooperPrepared and read by request
     * methods on caller threads, so every access goes through mWorkerThreadHandlerStateLock; the
     * condition is signalled once the Handler is set.
     */
    private final PushNotificationManagerWorkerThread mWorkerThread;
    private Handler mWorkerThreadHandler;
    private final Lock mWorkerThreadHandlerStateLock = new ReentrantLock();
    private final Condition mWorkerThreadHandlerInitializedCondition;


    PushNotificationRegistrationManager(Context context,
                                        PushNotificationsCache cache,
                                        IWeatherAlertingSettings weatherAlertingSettings,
                                        IPrecipitationAlertingSettings precipitationAlertingSettings,
                                        ILightningAlertingSettings lightningAlertingSettings,
                                        IDistanceUnitsSettings distanceUnitsSettings) {
        this.context = context;
        mPushNotificationsCache = cache;
        this.weatherAlertingSettings = weatherAlertingSettings;
        this.precipitationAlertingSettings = precipitationAlertingSettings;
        this.lightningAlertingSettings = lightningAlertingSettings;
        this.distanceUnitsSettings = distanceUnitsSettings;
        // The condition must exist before the thread starts, because onLooperPrepared can run and
        // signal it as soon as start() returns.
        mWorkerThreadHandlerInitializedCondition = mWorkerThreadHandlerStateLock.newCondition();
        mWorkerThread = new PushNotificationManagerWorkerThread();
        mWorkerThread.start();
    }

    /**
     * Each notify helper records the outcome for every alert type in the map, then reschedules the
     * registration service with 10 * 60 * 1000 = 600,000 ms; the final flag is true on the two
     * failure paths and false on the two success paths.
     */
    private void notifySuccessFulRegistration(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingTypes) {
        mPushNotificationsCache.recordSuccessFulRegistration(pushPreferencesToAlertingTypes);
        RegistrationPushNotificationService.setupRegistrationPushNotificationToAlarmManager(context, 10 * 60 * 1000, false);
    }

    private void notifyUnSuccessFulRegistration(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingTypes) {
        mPushNotificationsCache.recordUnSuccessFulRegistration(pushPreferencesToAlertingTypes);
        RegistrationPushNotificationService.setupRegistrationPushNotificationToAlarmManager(context, 10 * 60 * 1000, true);
    }

    private void notifySuccessFulUnRegistration(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingTypes) {
        mPushNotificationsCache.recordSuccessFulUnRegistration(pushPreferencesToAlertingTypes);
        RegistrationPushNotificationService.setupRegistrationPushNotificationToAlarmManager(context, 10 * 60 * 1000, false);
    }

    private void notifyUnSuccessFulUnRegistration(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingTypes) {
        mPushNotificationsCache.recordUnSuccessFulUnRegistration(pushPreferencesToAlertingTypes);
        RegistrationPushNotificationService.setupRegistrationPushNotificationToAlarmManager(context, 10 * 60 * 1000, true);
    }

    /**
     * Blocks the caller until the worker Handler is ready. If the wait is interrupted and the
     * Handler is still null, the request is only logged and dropped. Removing pending register
     * messages first means only this latest location and type set stays queued; delayed retries
     * posted by handleMessage with the same code are removed as well.
     */
    void requestRegistrationOfLocationForPushNotification(@NonNull LocationInfo severAlertLocationInfo,int[] alertingTypesForRegister) {
        try {
            mWorkerThreadHandlerStateLock.lock();
            if(mWorkerThreadHandler == null) {
                try {
                    // await releases the lock while waiting, which lets onLooperPrepared take it,
                    // set the Handler and signal.
                    mWorkerThreadHandlerInitializedCondition.await();
                } catch(InterruptedException e) {
                    LoggerProvider.getLogger().e(TAG, "requestRegistrationOfLocationForPushNotification :: interrupted while waiting for worker thread handler");
                }
            }

            if(mWorkerThreadHandler != null) {
                LoggerProvider.getLogger().d(TAG, "requestRegistrationOfLationForPushNotification :: requesting registeration of home location");
                Bundle data = new Bundle();
                data.putParcelable(SEVERE_ALERT_LOCATION_INFO_TAG, severAlertLocationInfo);
                data.putIntArray(SEVERE_ALERT_TYPES_INFO_TAG, alertingTypesForRegister);
                mWorkerThreadHandler.removeMessages(MSG_REGISTER_LOCATION_FOR_PUSH_NOTIFICATION);
                Message message = mWorkerThreadHandler.obtainMessage(MSG_REGISTER_LOCATION_FOR_PUSH_NOTIFICATION);
                message.setData(data);
                mWorkerThreadHandler.sendMessage(message);
            }
        } finally {
            mWorkerThreadHandlerStateLock.unlock();
        }
    }

    /**
     * Same wait-then-post sequence as the register request, using the unregister message code; it
     * removes only pending unregister messages, so a queued register request survives.
     */
    void requestUnRegistrationOfLocationForPushNotification(@NonNull LocationInfo severAlertLocationInfo, int[] alertingTypesForUnregister) {
        try {
            mWorkerThreadHandlerStateLock.lock();
            LoggerProvider.getLogger().e(TAG, "requestUnRegistrationOfLocationForPushNotification :: ");
            if(mWorkerThreadHandler == null) {
                try {
                    mWorkerThreadHandlerInitializedCondition.await();
                } catch(InterruptedException e) {
                    LoggerProvider.getLogger().e(TAG, "requestUnRegistrationOfLocationForPushNotification :: interrupted while waiting for worker thread handler");
                }
            }

            if(mWorkerThreadHandler != null) {
                LoggerProvider.getLogger().d(TAG, "requestUnRegistrationOfLocationForPushNotification :: requesting un registeration of home location");
                Bundle data = new Bundle();
                data.putParcelable(SEVERE_ALERT_LOCATION_INFO_TAG, severAlertLocationInfo);
                data.putIntArray(SEVERE_ALERT_TYPES_INFO_TAG, alertingTypesForUnregister);
                mWorkerThreadHandler.removeMessages(MSG_UNREGISTER_FROM_PUSH_NOTIFICATION);
                Message message = mWorkerThreadHandler.obtainMessage(MSG_UNREGISTER_FROM_PUSH_NOTIFICATION);
                message.setData(data);
                mWorkerThreadHandler.sendMessage(message);
            }
        } finally {
            mWorkerThreadHandlerStateLock.unlock();
        }
    }

    /**
     * Returns true only if every alert type key is currently registered according to
     * weatherAlertingSettings. It reads fresh preferences rather than the map's values, and an
     * empty map yields true.
     */
    private boolean isLocationRegistered(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingType) {
        for (Integer alertType : pushPreferencesToAlertingType.keySet()) {
            PushNotificationsPreferences prefs = weatherAlertingSettings.getPushNotificationPreferences(alertType);
            if (!prefs.isRegistered()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only if every alert type key reports unregistered; an empty map yields true.
     */
    private boolean isLocationUnRegistered(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingType) {

        for (Integer alertType : pushPreferencesToAlertingType.keySet()) {
            PushNotificationsPreferences prefs = weatherAlertingSettings.getPushNotificationPreferences(alertType);
            if (!prefs.isUnregistered()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as any alert type reports a failed update; an empty map yields false.
     */
    private boolean isLocationFailedUpdate(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingType) {

        for (Integer alertType : pushPreferencesToAlertingType.keySet()) {
            PushNotificationsPreferences prefs = weatherAlertingSettings.getPushNotificationPreferences(alertType);
            if (prefs.isFailedUpdate()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Obtains a GCM registration id and stores it in the cache together with the current app
     * version, which handleMessage later compares to detect a changed app version. Each
     * IOException records a failed registration and sleeps before the next try. After ten failures
     * it returns null. InterruptedException from the sleep and any non-IO exception propagate to
     * handleMessage.
     */
    private String registerDeviceOnGCM(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingType) throws InterruptedException {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        long timeToWaitBeforeNextAttempt = REGISTER_DEVICE_ON_GCM_SERVER_BASE_WAIT_TIME;
        String regId = null;

        for(int i = 0; i < REGISTER_DEVICE_ON_GCM_SERVER_ATTEMPTS_COUNT; i++) {
            try {
                regId = gcm.register("YOUR_GCM_SENDER_ID");
                mPushNotificationsCache.addRegistrationId(regId, AppUtils.getAppVersion(context));
                break;
            } catch (IOException ioe) {
                LoggerProvider.getLogger().e(
                        TAG, "registerDeviceOnGCM :: failed to register device on GCM server; waiting ["
                                + timeToWaitBeforeNextAttempt + "] before next attempt",
                        ioe);

                notifyUnSuccessFulRegistration(pushPreferencesToAlertingType);
                Thread.sleep(timeToWaitBeforeNextAttempt);
                // Doubling example: the waits after failures 1, 2 and 3 are 2000, 4000 and 8000
                // ms, and after the tenth failure the wait is 2000 * 2^9 = 1,024,000 ms.
                timeToWaitBeforeNextAttempt = timeToWaitBeforeNextAttempt * 2;
            }
        }
        gcm.close();
        return regId;
    }

    /**
     * Sends the precipitation alert distance and level, the lightning alert distance, the distance
     * units, the location, the alert types, the GCM id and the device id to the push server. An
     * IllegalArgumentException is logged and counted as a failed try. Any other exception
     * propagates, and handleMessage then records the failure. Each failed try records an
     * unsuccessful registration and sleeps 30 s, including the last one.
     */
    private boolean registerLocationOnServer(Location location,
                                             Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingType,
                                             String registrationId,
                                             String gcmDeviceId) throws Exception {
        LoggerProvider.getLogger().d(TAG, "registerLocationOnServer :: location = " + location + "; registrationId = " + registrationId);
        boolean registered = false;

        Set<Integer> alertingTypesSet = pushPreferencesToAlertingType.keySet();

        // Alert types are sent in the key-set order of the map, which for a HashMap need not match
        // the order the caller passed in.
        Integer[] alertingTypes = alertingTypesSet.toArray(new Integer[alertingTypesSet.size()]);
        for(int i = 0; i < REGISTER_LOCATION_ON_SERVER_ATTEMPTS_COUNT; i++) {
            try {
                registered = PushNotificationServerConnectivityUtils.registerLocation(context,
                        precipitationAlertingSettings.getAlertingDistance(),
                        precipitationAlertingSettings.getAlertingLevel(),
                        lightningAlertingSettings.getAlertingDistance(),
                        distanceUnitsSettings.getDistanceUnits(),
                        location,
                        alertingTypes,
                        registrationId,
                        gcmDeviceId);
            } catch (IllegalArgumentException ce) {
                LoggerProvider.getLogger().e(TAG, "registerLocationOnServer :: failed to register location GEO point on server due to error", ce);
            }
            if(registered) {
                break;
            } else {
                notifyUnSuccessFulRegistration(pushPreferencesToAlertingType);
                LoggerProvider.getLogger().d(TAG, "registerLocationOnServer :: failed to register location GEO point on server; attempt # " + i);
                Thread.sleep(REGISTER_LOCATION_ON_SERVER_WAIT_TIME_BEFORE_NEXT_ATTEMPT_MILLIS);
            }
        }

        return registered;
    }

    /**
     * Mirrors registerLocationOnServer, except that the lightning distance is not sent and every
     * Exception from the server call is caught and counted as a failed try; only
     * InterruptedException from the sleep leaves the method.
     */
    private boolean unregisterDeviceOnServer(Location location,
                                             Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingType,
                                             String registrationId,
                                             String gcmDeviceId) throws InterruptedException {
        LoggerProvider.getLogger().d(TAG, "unregisterDeviceOnServer :: registrationId = " + registrationId);
        boolean unregistered = false;

        Set<Integer> alertingTypesSet = pushPreferencesToAlertingType.keySet();

        Integer[] alertingTypes = alertingTypesSet.toArray(new Integer[alertingTypesSet.size()]);
        for(int i = 0; i < UNREGISTER_DEVICE_ON_SERVER_ATTEMPTS_COUNT; i++) {
            try {
                unregistered = PushNotificationServerConnectivityUtils.unregisterDevice(context,
                        precipitationAlertingSettings.getAlertingDistance(),
                        precipitationAlertingSettings.getAlertingLevel(),
                        distanceUnitsSettings.getDistanceUnits(),
                        location, alertingTypes, registrationId, gcmDeviceId);
            } catch (Exception ce) {
                LoggerProvider.getLogger().e(TAG, "unregisterDeviceOnServer :: failed to unregister device due to error", ce);
            }
            if(unregistered) {
                break;
            } else {
                notifyUnSuccessFulUnRegistration(pushPreferencesToAlertingType);
                LoggerProvider.getLogger().e(TAG, "unregisterDeviceOnServer :: failed to unregister device; attempt # " + i);
                Thread.sleep(UNREGISTER_DEVICE_ON_SERVER_WAIT_TIME_BEFORE_NEXT_ATTEMPT_MILLIS);
            }
        }

        return unregistered;
    }

    /**
     * A HandlerThread that serves as its own Handler.Callback, so all messages run handleMessage
     * one at a time on this thread; a request that is retrying and sleeping delays every message
     * queued behind it.
     */
    private class PushNotificationManagerWorkerThread extends HandlerThread implements Handler.Callback {

        private PushNotificationManagerWorkerThread() {
            super(PushNotificationManagerWorkerThread.class.getSimpleName());
        }

        /**
         * Runs on the worker thread after its Looper is prepared and before any message is
         * dispatched. It creates the Handler bound to that Looper, publishes it under the lock and
         * wakes every caller waiting in a request method.
         */
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            try {
                mWorkerThreadHandlerStateLock.lock();
                mWorkerThreadHandler = new Handler(this);
                LoggerProvider.getLogger().d(TAG, "onLooperPrepared :: worker thread handler has been initialized");
                mWorkerThreadHandlerInitializedCondition.signalAll();
            } finally {
                mWorkerThreadHandlerStateLock.unlock();
            }
        }

        /**
         * Builds a map from each requested alert type to its current preferences, then registers
         * or unregisters according to msg.what. It returns false on failure or give-up paths and
         * for unknown codes; for a plain Handler built with this callback, false only makes it
         * fall through to Handler's own empty handleMessage.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean handleMessage(Message msg) {
            boolean handled = true;
            Location severeAlertLocation;
            String listenerRegId;
            // The cached GCM id is read fresh for each message and is empty until the first device
            // registration succeeds.
            String gcmRegId = mPushNotificationsCache.getDeviceRegId();
            // Keyed by alert type, so a type id repeated in the request collapses into one entry.
            Map<Integer, PushNotificationsPreferences> pushPrefsToAlertingTypes = new HashMap<>(2);
            LocationInfo severeAlertLocationInfo;
            int[] alertTypes;

            Bundle data = msg.getData();

            if(data != null) {
                severeAlertLocationInfo = data.getParcelable(SEVERE_ALERT_LOCATION_INFO_TAG);
                alertTypes = data.getIntArray(SEVERE_ALERT_TYPES_INFO_TAG);
            } else {
                severeAlertLocationInfo = null;
                alertTypes = null;
            }

            if(alertTypes != null) {
                for(int alertType : alertTypes) {
                    // Snapshot of each type's preferences at message time; the registration checks
                    // below re-read the settings rather than these values.
                    pushPrefsToAlertingTypes.put(alertType, weatherAlertingSettings.getPushNotificationPreferences(alertType));
                }
            }
            LoggerProvider.getLogger().d(TAG,"handleMessage :: Register Id: "+gcmRegId);
            switch (msg.what) {
                case MSG_REGISTER_LOCATION_FOR_PUSH_NOTIFICATION:
                    LoggerProvider.getLogger().d(TAG, "handleMessage :: registering for push notifications");
                    boolean registeredLocation, gcmRegIdUpdated = false;

                    // A cached id is reused only if it was stored under the running app version.
                    // For example, an id stored under version 5 while the app now reports 6 is
                    // discarded, which forces a new GCM registration below.
                    if(!TextUtils.isEmpty(gcmRegId)) {
                        String regIdAppVersion = mPushNotificationsCache.getRegistrationAppVersion();
                        if(!AppUtils.getAppVersion(context).equals(regIdAppVersion)) {
                            LoggerProvider.getLogger().d(TAG, "handleMessage :: device registration ID expired");
                            gcmRegId = null;
                        }
                    }

                    // Nothing is done unless both the location info and the alert types are
                    // present; the message still counts as handled.
                    if(severeAlertLocationInfo != null && alertTypes != null) {
                        registeredLocation = false;
                        listenerRegId = gcmRegId;
                        severeAlertLocation = severeAlertLocationInfo.getLocation();

                        if(severeAlertLocationInfo.getLocation() != null) {
                            if (TextUtils.isEmpty(listenerRegId)) {
                                try {
                                    // A fresh id sets gcmRegIdUpdated, which forces server
                                    // registration below even when every type already reads as
                                    // registered, since the server holds only the old id.
                                    listenerRegId = registerDeviceOnGCM(pushPrefsToAlertingTypes);
                                    gcmRegIdUpdated = true;
                                } catch (InterruptedException ie) {
                                    LoggerProvider.getLogger().e(TAG, "handleMessage :: interrupted while registering device on GCM server", ie);
                                    handled = false;
                                    break;
                                }catch (Exception e) {
                                    LoggerProvider.getLogger().e(TAG, "handleMessage :: Exception while registering device on GCM server",e);
                                    handled = false;
                                    break;
                                }
                            }

                            // The id can still be empty here after ten failed GCM tries; the
                            // register message is re-posted to run again in 300,000 ms.
                            if(TextUtils.isEmpty(listenerRegId)) {
                                LoggerProvider.getLogger().e(
                                        TAG,
                                        "handleMessage :: failed to get GCM registration ID; will retry in "
                                                + RETRY_LOCATION_REGISTRATION_ATTEMPT_WAIT_TIME_MILLIS
                                                + " milliseconds"
                                );
                                mWorkerThreadHandler.sendEmptyMessageDelayed(MSG_REGISTER_LOCATION_FOR_PUSH_NOTIFICATION, RETRY_LOCATION_REGISTRATION_ATTEMPT_WAIT_TIME_MILLIS);
                                handled = false;
                                break;
                            }

                            // The server call is skipped only when the id did not change and every
                            // requested type already reads as registered.
                            if (severeAlertLocation != null
                                    && (gcmRegIdUpdated || !isLocationRegistered(pushPrefsToAlertingTypes))) {
                                try {
                                    registeredLocation = registerLocationOnServer(severeAlertLocation,
                                            pushPrefsToAlertingTypes, listenerRegId,
                                            DeviceUtils.getDeviceID(context));

                                } catch (Exception e) {
                                    LoggerProvider.getLogger().e(TAG, "handleMessage :: exception while registering location on server", e);
                                    // Exceptions other than IllegalArgumentException escape
                                    // registerLocationOnServer without being recorded, so the
                                    // failure is recorded here.
                                    notifyUnSuccessFulRegistration(pushPrefsToAlertingTypes);
                                    handled = false;
                                    break;
                                }

                                if (registeredLocation) {
                                    // Formats the type ids for the log; for example, {1, 3}
                                    // becomes "[1, 3]".
                                    StringBuilder sb = new StringBuilder("[");
                                    sb.append(alertTypes[0]);
                                    for(int i = 1; i < alertTypes.length; i++) {
                                        sb.append(", ");
                                        sb.append(alertTypes[i]);
                                    }
                                    sb.append("]");
                                    LoggerProvider.getLogger().d(TAG, "handleMessage :: successfully registered location [" + severeAlertLocation.getName() + "], for alerting types " + sb.toString() + " on server");
                                    // Success is recorded for every alert type in the map, which
                                    // reschedules the service with the success flag.
                                    notifySuccessFulRegistration(pushPrefsToAlertingTypes);
                                } else {
                                    LoggerProvider.getLogger().e(
                                            TAG,
                                            "handleMessage :: failed to register location [" + severeAlertLocation.getName() + "]; will retry in "
                                                    + RETRY_LOCATION_REGISTRATION_ATTEMPT_WAIT_TIME_MILLIS
                                                    + " milliseconds"
                                    );
                                    mWorkerThreadHandler.sendEmptyMessageDelayed(MSG_REGISTER_LOCATION_FOR_PUSH_NOTIFICATION, RETRY_LOCATION_REGISTRATION_ATTEMPT_WAIT_TIME_MILLIS);
                                    handled = false;
                                    break;
                                }
                            } else {
                                LoggerProvider.getLogger().w(TAG, "handleMessage :: Location is already registered for push notifications");
                            }
                        } else {
                            LoggerProvider.getLogger().e(TAG, "handleMessage :: can't load severe alert location");
                        }
                    }
                    break;
                case MSG_UNREGISTER_FROM_PUSH_NOTIFICATION:

                    // Builds the same bracketed id list for the log lines of the unregister path.
                    StringBuilder sb = new StringBuilder("[");
                    // alertTypes may be null or empty for an unregister message, so it is only
                    // listed when it has entries.
                    if(alertTypes != null && alertTypes.length > 0) {
                        sb.append(alertTypes[0]);
                        for(int i = 1; i < alertTypes.length; i++) {
                            sb.append(", ");
                            sb.append(alertTypes[i]);
                        }
                    }
                    sb.append("]");
                    LoggerProvider.getLogger().d(TAG, "handleMessage :: unregister device from push notification alertTypes  = " + sb.toString());

                    // Without a GCM id there is nothing to unregister on the server, so only a
                    // warning is logged and the message still counts as handled.
                    if(TextUtils.isEmpty(gcmRegId)) {
                        LoggerProvider.getLogger().w(TAG, "handleMessage :: unable to unregister device from push notification; device is not registered on GCM");
                    } else if(severeAlertLocationInfo != null && alertTypes != null) {
                        listenerRegId = gcmRegId;
                        if(severeAlertLocationInfo != null && (severeAlertLocationInfo.getLocation() != null)) {

                            try {
                                severeAlertLocation = severeAlertLocationInfo.getLocation();

                                if (severeAlertLocation != null) {
                                    // The server is called only when the types are not all
                                    // unregistered and are all registered. With types {1, 2},
                                    // where 1 is registered and 2 unregistered, neither check
                                    // passes and the next branch is tried. If no type reports a
                                    // failed update either, nothing happens.
                                    if (!isLocationUnRegistered(pushPrefsToAlertingTypes) && isLocationRegistered(pushPrefsToAlertingTypes) )  {
                                        // unregisterDeviceOnServer already records a failure for
                                        // each failed try, so the else branch only logs.
                                        if (unregisterDeviceOnServer(severeAlertLocation, pushPrefsToAlertingTypes, listenerRegId, DeviceUtils.getDeviceID(context))) {

                                            LoggerProvider.getLogger().d(TAG, "handleMessage :: successfully unregistered device on server for alerting types " + sb.toString());
                                            notifySuccessFulUnRegistration(pushPrefsToAlertingTypes);
                                        } else {
                                            LoggerProvider.getLogger().w(TAG, "handleMessage :: failed to unregister device on server");
                                        }
                                    }else if(!isLocationUnRegistered(pushPrefsToAlertingTypes) && !isLocationRegistered(pushPrefsToAlertingTypes) && isLocationFailedUpdate(pushPrefsToAlertingTypes)){
                                        // a previously failed update is recorded as unregistered
                                        notifySuccessFulUnRegistration(pushPrefsToAlertingTypes);
                                    }
                                } else {
                                    LoggerProvider.getLogger().w(TAG, "handleMessage :: No locations to be unregistered on the server");
                                }
                            } catch(InterruptedException ie) {
                                LoggerProvider.getLogger().e(TAG, "handleMessage :: interrupted while unregistering device on server", ie);
                                // Interruption during a retry sleep is recorded as a failed
                                // unregistration for all requested types before giving up.
                                notifyUnSuccessFulUnRegistration(pushPrefsToAlertingTypes);
                                handled = false;
                                break;
                            }
                        } else {
                            LoggerProvider.getLogger().e(TAG, "handleMessage :: can't load severe alert location");
                        }
                    }

                    break;

                default:
                    // Codes other than the two message constants are logged and reported as
                    // unhandled.
                    LoggerProvider.getLogger().w(TAG, "handleMessage :: unknown message; msg.what = " + msg.what);
                    handled = false;
                    break;
            }
            return handled;
        }
    }
}
