package com.valdara.android.weather.analyticslibrary;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.Map;

/**
 * Concrete implementation of
 * {@link AppsFlyerProvider}.
 */
public class AppsFlyerProviderImpl implements AppsFlyerProvider {

    /**
     * Member variables.
     */
    private static final String TAG = AppsFlyerProviderImpl.class.getSimpleName();
    /**
     * Application context, so this provider never holds an activity.
     */
    private Context context;

    /***
     * Constructor for the AppsFlyer Analytics provider.
     * @param app - application instance
     * @param key - Apps flyer key.
     * @param gcmProjectNumber - GCM project number
     */
    public AppsFlyerProviderImpl(Application app, String key, String gcmProjectNumber) {
        this.context = app.getApplicationContext();
        LoggerProvider.getLogger().d(TAG," AppsFlyerProviderImpl:: initializing the appsflyer project.");
        // The GCM project number is set before startTracking so that it is in place when tracking
        // starts.
        AppsFlyerLib.getInstance().setGCMProjectNumber(gcmProjectNumber);
        // Tracking starts as soon as the provider is built, so build it once, at application
        // start.
        AppsFlyerLib.getInstance().startTracking(app, key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void trackEvent(String key, @Nullable Map<String, Object> value) {
        // Uses the stored application context; value is passed through unchanged and may be null.
        AppsFlyerLib.getInstance().trackEvent(context, key, value);
    }
}
