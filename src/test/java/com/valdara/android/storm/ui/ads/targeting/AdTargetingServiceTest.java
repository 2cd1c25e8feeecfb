/*
 * Tests ad targeting in two ways. The first test builds AdTargetingService under AdsTestApp, with
 * a presenter built from holders the test controls. It then checks the targeting parameters held
 * by AdsManager, and checks them again after a saved place changes. The second test runs the full
 * StormApp with a data screen showing ads. There it compares the custom targeting of the ad
 * requests sent before and after the app's place moves.
 */
package com.valdara.android.storm.ui.ads.targeting;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.ads.AdsTestApp;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;
import com.valdara.android.weather.AdsManager;
import com.valdara.android.weather.dataproviderlibrary.VolleyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdsTestApp.class)
public class AdTargetingServiceTest {

    /**
     * Closes the screens and clears the bind-services property that dataScreenWithAds sets.
     */
    @After
    public void close() {
        Screens.close();
    }

    /**
     * The zip doubles as the name; no location type is set.
     */
    private static LocationInfo place(String zip, double lat, double lng) {
        return new LocationInfo(new Location.Builder().setName(zip).setCountry("US").setZipCode(zip)
                .setLatitude(lat).setLongitude(lng).build());
    }

    @Test
    public void theServiceRunsTheWeatherFxLotameAndFactualProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and an enabled GPS provider let the targeting request the phone's location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Both managers are set up before the service runs, since the targeting reads
        // AdsManager.getInstance.
        VolleyManager.init(app, "standinkey");
        AdsManager.init(app, "/0000/storm", "0000", "amazon", "amazon320", null);
        LocationInfo home = place("94103", 37.77, -122.41);
        // Kept as a variable so the test can later replace the saved places through set.
        AdsTestApp.Holder<List<LocationInfo>> savedPlaces = AdsTestApp.holder(Arrays.asList(home, place("60601", 41.88, -87.62)));
        final AdTargetingLocationPresenter presenter = new AdTargetingLocationPresenter(app, savedPlaces,
                AdsTestApp.holder(home), AdsTestApp.holder(place("10001", 40.7128, -74.006)),
                AdsTestApp.holder(null));
        // When the service asks its component for injection, this presenter is put in its field.
        AdsTestApp.injector = service -> ((AdTargetingService) service).adTargetLocationPresenter = presenter;

        // setupService creates the service, which triggers the injection above;
        // onApplicationCreated then starts the targeting.
        AdTargetingService service = Robolectric.setupService(AdTargetingService.class);
        service.onApplicationCreated(true);
        // Done only when the service reports itself updated and all three parameters wfxtg, aud
        // and fgeo are present.
        AdsTestApp.waitFor("targeting not complete", () -> {
            Map<String, String> parameters = AdsManager.getInstance().getAdTargetingManager().getTargetingParameters();
            return service.isTargetingUpdated() && parameters.containsKey("wfxtg")
                    && parameters.containsKey("aud") && parameters.containsKey("fgeo");
        });

        Map<String, String> parameters = AdsManager.getInstance().getAdTargetingManager().getTargetingParameters();
        // The value carries the 10001 place's coordinates, 40.7 and -74.0, written without the
        // point.
        assertEquals("geo_407_-740", parameters.get("fgeo"));
        assertTrue(parameters.get("zcs"), parameters.get("zcs").startsWith("[zc"));
        assertTrue(parameters.get("hzcs"), parameters.get("hzcs").startsWith("[hzc"));
        // The zip comes from home, the 94103 place.
        assertEquals("94103", parameters.get("zip"));

        // one saved place swapped for another: the targeting takes the new places and is done again
        savedPlaces.set(Arrays.asList(home, place("73102", 35.47, -97.52)));
        // set has already told the presenter's listeners; the service is then told the saved
        // places changed.
        service.onSavedLocationChanged();
        // Index 1 follows the order of the new list, where 73102 replaced 60601.
        AdsTestApp.waitFor("targeting not done for the new places", () -> service.isTargetingUpdated()
                && "73102".equals(AdsManager.getInstance().getAdTargetingManager().getTargeting()
                        .getContextualZipCodeList().get(1).getZip()));
    }

    /** The next ad request that the screen sends, once its targeting is done. */
    private static PublisherAdRequest adSent(DataScreenActivity screen, PublisherAdRequest previous) throws Exception {
        // An ad request is expected only after the screen's targeting is updated.
        Screens.waitFor("targeting not done", screen::isTargetingUpdated);
        ViewGroup ads = (ViewGroup) screen.findViewById(R.id.ad_container);
        // Compares by identity: a null previous accepts the first request; otherwise the wait ends
        // on a new request object. The 100 ms clock step lets delayed ad loading run.
        Screens.waitFor("no ad sent", Duration.ofMillis(100), () -> ads.getChildCount() > 0
                && ((PublisherAdView) ads.getChildAt(0)).getLastRequest() != previous);
        return ((PublisherAdView) ads.getChildAt(0)).getLastRequest();
    }

    @Test
    @Config(application = StormApp.class)
    public void theDataScreenSendsTheTargetingOfItsPlaceAndAfterAChangeOfTheNewOne() throws Exception {
        // Given a zip so that the zip targeting has a value to send.
        Screens.place("Boise, ID", "83702", 43.61, -116.2);
        // dataScreenWithAds sets the property that binds real services, so AdTargetingService is
        // created when the screen binds it.
        DataScreenActivity screen = Screens.dataScreenWithAds(Constants.TAB_TYPE_DAILY);
        PublisherAdRequest atBoise = adSent(screen, null);
        Bundle boise = atBoise.getCustomTargeting();
        assertEquals("83702", boise.getString("zip"));
        assertNotNull(boise.getString("zcs"));
        assertNotNull(boise.getString("aud"));

        // The place is changed on the location screen: the data screen stops, and the service that
        // only it had bound ends.
        Screens.hide(screen);
        // Idling lets the unbinding and the service's end run before the place changes.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.place("Tulsa, OK", "74103", 36.15, -95.99);
        // Restarting the screen binds the service again, which now targets Tulsa.
        Screens.show(screen);
        Bundle tulsa = adSent(screen, atBoise).getCustomTargeting();
        assertEquals("74103", tulsa.getString("zip"));
        assertNotNull(tulsa.getString("zcs"));
        // The contextual zip codes must differ from the Boise ones, not merely be present.
        assertNotEquals(boise.getString("zcs"), tulsa.getString("zcs"));
        assertNotNull(tulsa.getString("aud"));
    }
}
