/*
 * Checks the remove-ads screen for a user with no membership and no purchase. Started with no
 * saved state, the presenter must report no signed-in user and an unpaid state. Asking it to buy
 * from a bare activity must end in a purchase failure. A separate in-app billing object for the
 * same product is then refreshed while a UI-bus listener collects the statuses posted, and exactly
 * one must arrive saying membership is unpaid.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.events.MembershipIABStatus;
import com.valdara.android.weather.member.MembershipIAB;
import com.valdara.android.weather.util.MembershipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoveAdsPresenterImplTest {

    @Test
    public void theUnpaidScreenOffersThePurchaseWhichFailsAndTheAdsStay() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        RemoveAdsPresenterImpl presenter = new RemoveAdsPresenterImpl(app, null, BusProvider.getUiBus());
        presenter.setView(ViewCalls.record(IRemoveAdsView.class, calls));
        presenter.onCreate(null);
        presenter.onStart();
        // Idling runs what onStart posted to the main looper before the recorded calls are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[setNoUserSignedIn, showNotPaid]", calls.toString());

        // The activity is built but not created, and only the last recorded call is checked.
        presenter.onRemoveAds(Robolectric.buildActivity(Activity.class).get());
        assertEquals("onPurchaseFailure", calls.get(calls.size() - 1));

        final List<MembershipIABStatus> statuses = new ArrayList<>();
        // Otto finds the Subscribe-annotated method on this anonymous listener; unregistering
        // after the idle stops it from collecting any later statuses.
        Object listener = new Object() {
            @Subscribe
            public void onStatus(MembershipIABStatus status) {
                statuses.add(status);
            }
        };
        BusProvider.getUiBus().register(listener);
        new MembershipIAB(app, "", "storm_remove_ads", BusProvider.getUiBus()).refreshInAppBilling();
        shadowOf(Looper.getMainLooper()).idle();
        BusProvider.getUiBus().unregister(listener);
        assertEquals(1, statuses.size());
        assertFalse(MembershipUtils.isMembershipPaid(statuses.get(0).getSettingModel()));
    }
}
