/*
 * Checks that AdFragment, hosted in an activity, builds a PublisherAdView for its slot and loads
 * it again on each reload trigger. The test first initialises VolleyManager and AdsManager and
 * waits until AdsManager reports a configuration. It then injects one AdPresenterImpl into the
 * fragment through AdsTestApp.injector. Loads are counted by an AppsFlyerEvent subscriber on the
 * UI bus.
 */
package com.valdara.android.storm.ui.ads;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.squareup.otto.Subscribe;
import com.valdara.android.weather.AdsManager;
import com.valdara.android.weather.analyticslibrary.AppsFlyerEvent;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.dataproviderlibrary.VolleyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdsTestApp.class)
public class AdFragmentTest {

    /**
     * A minimal host activity for the fragment, whose isTargetingUpdated always returns true.
     */
    public static class Host extends FragmentActivity implements IAdTargetingActivityCallback {
        @Override
        public boolean isTargetingUpdated() {
            return true;
        }
    }

    @Test
    public void theFragmentLoadsItsAdViewAndReloadsItOnItsTrigger() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VolleyManager.init(app, "standinkey");
        AdsManager.init(app, "/0000/storm", "0000", "amazon", "amazon320", null);
        AdsManager.getInstance().updateConfiguration();
        // Waits until AdsManager has a configuration; the message is what the wait reports if it
        // never does.
        AdsTestApp.waitFor("no ad configuration", () -> AdsManager.getInstance().isConfigurationPresent());
        final AdPresenterImpl presenter = new AdPresenterImpl(app, AdsTestApp.holder(null),
                AdsTestApp.holder(null), AdsTestApp.holder(null));
        // The injector sets the fragment's presenter field to the shared presenter. The cast
        // assumes only AdFragment instances reach it.
        AdsTestApp.injector = fragment -> ((AdFragment) fragment).presenter = presenter;
        final List<AppsFlyerEvent> loaded = new ArrayList<>();
        // Otto finds the @Subscribe method on this anonymous object and adds each AppsFlyerEvent
        // to loaded.
        BusProvider.getUiBus().register(new Object() {
            @Subscribe
            public void onLoaded(AppsFlyerEvent event) {
                loaded.add(event);
            }
        });

        Host host = Robolectric.setupActivity(Host.class);
        AdFragment fragment = AdFragment.newInstance(50, AdSlots.SLOT_TYPE_WEATHER_LANDING, true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The first trigger, once the main looper is idled, must give one ad view and one load
        // event.
        fragment.onTriggerAdReload();
        shadowOf(Looper.getMainLooper()).idle();
        PublisherAdView adView = (PublisherAdView) fragment.adContainer.getChildAt(0);
        // The ad unit id is the prefix given to AdsManager.init followed by us_en/weather.landing.
        assertEquals("/0000/storm/us_en/weather.landing", adView.getAdUnitId());
        assertEquals(1, loaded.size());

        fragment.onTriggerAdReload();
        shadowOf(Looper.getMainLooper()).idle();
        // A second trigger must load again, making two events, yet keep a single child. So the
        // same adView stays in the container, and its last request carries the slot targeting.
        assertEquals(2, loaded.size());
        assertEquals(1, fragment.adContainer.getChildCount());
        assertEquals("weather.landing", adView.getLastRequest().getCustomTargeting().getString("slot"));
    }
}
