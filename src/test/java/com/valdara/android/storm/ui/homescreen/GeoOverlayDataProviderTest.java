/*
 * Drives GeoOverlayDataProvider as a map screen would. It builds the provider from the raw
 * configs, gives it a range center, a visible area size and a camera position over central
 * Oklahoma, then starts processing and collects what its listener reports. The shared helper
 * returns after the first answer or fails after ten seconds. One test checks the data of the
 * overlay that is on by default; the other points the app config at an unreachable host and
 * expects a failure. ShadowXml is needed because RawConfigs.definitions parses XML.
 */
package com.valdara.android.storm.ui.homescreen;

import android.app.Application;

import com.valdara.android.storm.ShadowXml;
import com.valdara.android.storm.app.GeoOverlaySettingsFactory;
import com.valdara.android.storm.app.IGeoOverlaySettings;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.DefaultMapOverlaysConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.app.config.RawConfigs;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowXml.class)
public class GeoOverlayDataProviderTest {

    /**
     * Fixed bounds shared by the camera position and by the in-region check on each strike.
     */
    private static final GEOBounds OKLAHOMA = GEOBounds.getInstance().init(-98.0, 36.2, -96.5, 35.0);

    /** Each overlay's collection, or null when its update failed, once the enabled overlays answered. */
    private Map<String, Object> updatesOfTheMapAroundOklahoma(AppConfig appConfig) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GeoOverlaysConfig overlays = RawConfigs.overlays();
        RasterLayersConfig layers = RawConfigs.layers();
        MapLayersAndOverlaysDefinitionsConfig definitions = RawConfigs.definitions();
        IGeoOverlaySettings settings = GeoOverlaySettingsFactory.create(app, "geo_overlays_test", overlays);
        GeoOverlayDataProvider provider = new GeoOverlayDataProvider(app,
                new DefaultMapOverlaysConfig(app, appConfig, layers, definitions), overlays, layers, definitions, settings);
        // The range center, the visible area size and the camera position are all supplied before
        // startDataProcessing is called.
        provider.onRangeCenterLocationChanged(new Location.Builder().setLatitude(35.47).setLongitude(-97.52)
                .setCountry("US").build());
        provider.onMapVisibleAreaSizeChanged(480, 800);
        // The camera is centred at 35.6, -97.25, which lies inside OKLAHOMA, and those bounds are
        // given as its region.
        provider.onMapCameraPositionChanged(MapCameraPosition.getInstance()
                .init(GEOPoint.getInstance().init(35.6, -97.25), 0f, 8f, OKLAHOMA));

        // A ConcurrentHashMap and a latch let the listener, whatever thread calls it, hand results
        // to the waiting test thread.
        final Map<String, Object> updates = new ConcurrentHashMap<>();
        // With a count of one, the wait ends at the first update or failure, so overlays that
        // answer later may be missing from the returned map.
        final CountDownLatch answered = new CountDownLatch(1);
        provider.registerGeoOverlayUpdateListener(new GeoOverlayUpdateListener() {
            @Override
            public void onGeoOverlayEnabled(GeoDataType geoDataType, String overlayId) {
            }

            @Override
            public void onGeoOverlayDisabled(GeoDataType geoDataType, String overlayId) {
            }

            @Override
            public void onGeoOverlayUpdated(GeoDataType geoDataType, String overlayId, GeoDataCollection collection) {
                updates.put(overlayId, collection);
                answered.countDown();
            }

            @Override
            public void onGeoOverlayUpdateFailed(GeoDataType geoDataType, String overlayId) {
                // A failure is stored as the string "failed" instead of a collection, which is why
                // the map's values are typed Object.
                updates.put(overlayId, "failed");
                answered.countDown();
            }
        });
        provider.startDataProcessing();
        // Fails the test if no overlay answers within ten seconds.
        assertTrue("no answer", answered.await(10, TimeUnit.SECONDS));
        // The provider is released once an answer has come, and the map is returned as filled so
        // far.
        provider.release();
        return updates;
    }

    @Test
    public void theOverlayTurnedOnByDefaultGetsItsObjectsInView() throws Exception {
        Map<String, Object> updates = updatesOfTheMapAroundOklahoma(RawConfigs.app());

        // overlays_config turns on Lightning alone; 6 of the stand-in's strikes lie in view.
        assertEquals(1, updates.size());
        // The cast holds only when Lightning succeeded; a failed update would hold the string and
        // throw here.
        GeoDataCollection<?> lightning = (GeoDataCollection<?>) updates.get("Lightning");
        assertEquals(6, lightning.getData().size());
        for (GeoObject strike : lightning.getData()) {
            // Each strike must be a lightning object and lie inside the same bounds that were
            // given to the camera.
            assertTrue(strike.isLightning() && strike.isInRegion(OKLAHOMA));
        }
    }

    @Test
    public void aServerThatIsDownFailsTheUpdate() throws Exception {
        // With the host moved to an unreachable port, the Lightning entry must be the failure
        // marker, not a collection.
        assertEquals("failed", updatesOfTheMapAroundOklahoma(RawConfigs.appWithTeSerraDown()).get("Lightning"));
    }
}
