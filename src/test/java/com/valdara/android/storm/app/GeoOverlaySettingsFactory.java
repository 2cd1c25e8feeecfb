package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.app.config.GeoOverlaysConfig;

/** The app's GEO overlay settings, for tests outside this package. */
public final class GeoOverlaySettingsFactory {

    public static IGeoOverlaySettings create(Context context, String fileName, GeoOverlaysConfig config) {
        // Lets tests in other packages build the settings through this package.
        return new GeoOverlaySettingsImpl(context, fileName, config);
    }
}
