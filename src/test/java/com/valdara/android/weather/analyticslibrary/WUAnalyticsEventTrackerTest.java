/*
 * Checks that WUAnalyticsEventTracker, built on a fresh Otto bus with an AppsFlyer provider, two
 * Localytics providers and a Google Analytics provider, passes bus events on to the SDKs. The
 * calls are read back from the SDKs' recording classes. The Localytics and tracker lists are
 * static, so they are cleared first to keep earlier tests from shifting the indices read below;
 * the AppsFlyer check uses contains instead.
 */
package com.valdara.android.weather.analyticslibrary;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.Tracker;
import com.localytics.android.Localytics;
import com.squareup.otto.Bus;
import com.valdara.android.storm.analytics.AnalyticsHelper;
import com.valdara.android.storm.analytics.WUAccountAnalyticsEventImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WUAnalyticsEventTrackerTest {

    @Test
    public void eventsPostedOnTheBusReachEveryProvider() {
        Application app = RuntimeEnvironment.getApplication();
        Localytics.getRecorded().clear();
        Tracker.getSent().clear();
        // A new Bus carries only the three events posted by this test.
        Bus bus = new Bus();
        new WUAnalyticsEventTracker(bus, new AppsFlyerProviderImpl(app, "afkey", "123"),
                new LocalyticsAnalyticsProviderImpl(app, "lkey"),
                new LocalyticsAnalyticsProviderImpl(app, ""),
                new GoogleAnalyticsProviderImpl(app, "UA-1", null));

        bus.post(new WUAccountAnalyticsEventImpl().setWuAccountAction("Sign In"));
        AnalyticsHelper.sendScreenAnalytics(bus, "RemoveAds");
        bus.post(new AppsFlyerEvent("af_banner_ad", null));

        // the provider without a key is not initialized and passes nothing on
        assertEquals("[event WU Account {action=Sign In}, event PageView {ScreenName=RemoveAds}, screen RemoveAds]",
                Localytics.getRecorded().toString());
        // The stub Tracker merges its current fields into each hit. That is how the screen name
        // set with setScreenName shows up as "&cd" on the hit read at index 2.
        Map<String, String> hit = Tracker.getSent().get(0);
        // Category, action and label are joined into one string, so a single assertion checks all
        // three.
        assertEquals("WU Account/action/Sign In", hit.get("&ec") + "/" + hit.get("&ea") + "/" + hit.get("&el"));
        assertEquals("RemoveAds", Tracker.getSent().get(2).get("&cd"));
        assertEquals("screenview", Tracker.getSent().get(2).get("&t"));
        assertTrue(AppsFlyerLib.getInstance().getRecorded().contains("event af_banner_ad null"));
    }
}
