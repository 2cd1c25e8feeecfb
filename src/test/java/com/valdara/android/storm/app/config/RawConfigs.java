/*
 * Loads the app's raw JSON and XML configuration resources in a Robolectric test and turns each
 * into its config object. The JSON files go through Gson in the json helper, while the map layer
 * definitions are filled in by a SAX content handler. appWithTeSerraDown edits the app config text
 * before it is parsed.
 */
package com.valdara.android.storm.app.config;

import android.content.res.Resources;
import android.util.Xml;

import com.google.gson.Gson;
import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.IOUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;

/** The raw configs, read as StormApp.readAppConfiguration reads them (Xml needs ShadowXml). */
public final class RawConfigs {

    /**
     * Reads the whole raw resource into a string and maps it onto the given class, with a new Gson
     * for each call.
     */
    private static <T> T json(int resId, Class<T> type) throws IOException {
        return new Gson().fromJson(IOUtils.readRawResourceAsString(resources(), resId), type);
    }

    /**
     * These are the Resources of the Robolectric application, so every loader here works only
     * inside a Robolectric-run test.
     */
    private static Resources resources() {
        return RuntimeEnvironment.getApplication().getResources();
    }

    public static AppConfig app() throws IOException {
        return json(R.raw.app_config, AppConfig.class);
    }

    /** app_config with the TeSerra domain on a port where no server listens. */
    public static AppConfig appWithTeSerraDown() throws IOException {
        // A plain text replacement on the raw JSON that matches only the exact quoted host. If the
        // config spells the domain any other way, nothing is replaced and the result equals app().
        return new Gson().fromJson(IOUtils.readRawResourceAsString(resources(), R.raw.app_config)
                .replace("\"tessera.valdara.com\"", "\"tessera.valdara.com:9\""), AppConfig.class);
    }

    public static RasterLayersConfig layers() throws IOException {
        return json(R.raw.layers_config, RasterLayersConfig.class);
    }

    public static GeoOverlaysConfig overlays() throws IOException {
        return json(R.raw.overlays_config, GeoOverlaysConfig.class);
    }

    public static MapLayersAndOverlaysDefinitionsConfig definitions() throws Exception {
        MapLayersAndOverlaysDefinitionsConfig definitions = new MapLayersAndOverlaysDefinitionsConfig();
        // The parser writes into the definitions object given to its constructor, which is why
        // that same instance is returned after parsing.
        Xml.parse(new InputStreamReader(resources().openRawResource(R.raw.maplayers_config)),
                new MapLayersAndOverlaysDefinitionsConfigParser(definitions).getContentHandler());
        return definitions;
    }
}
