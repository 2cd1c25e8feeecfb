/*
 * Tests the home screen's navigation and its location search. openHome stores a place, starts home
 * and waits until the toolbar shows that place; each test starts from it. The tab test clicks
 * every card of the tabs bar and checks that the data screen opens on the matching page. The menu
 * test checks the activity or wrapped intent each item starts. The search test puts a proxy view
 * in front of home to record the order of the GPS search callbacks.
 */
package com.valdara.android.storm.ui.homescreen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.AbstractPresenter;
import com.valdara.android.storm.ui.IView;
import com.valdara.android.storm.ui.about.AboutUsActivity;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;
import com.valdara.android.storm.ui.membership.RemoveAdsActivity;
import com.valdara.android.storm.ui.settingsscreen.AppSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @After
    public void close() {
        Screens.close();
    }

    /**
     * The wait ensures the place has reached the screen before a test reads or clicks anything.
     */
    private HomeScreenActivity openHome(String place, double lat, double lng) throws Exception {
        Screens.place(place, lat, lng);
        HomeScreenActivity home = Screens.start(HomeScreenActivity.class, null);
        Screens.waitFor("no location", () -> place.equals(home.toolbarTitle.getText().toString()));
        return home;
    }

    @Test
    public void eachTabOpensItsPageInTheDataScreen() throws Exception {
        HomeScreenActivity home = openHome("Oklahoma City, OK", 35.47, -97.52);
        // View type 1 is the alerts tab, the type at index 1 of titles below; the bar shows it
        // only once the alerts have loaded.
        Screens.waitFor("no alerts tab", () -> home.tabsBar.getAdapter().getItemViewType(0) == 1);
        // Indexed by the card's view type; entry 0 is never read as a title. Type 4, for example,
        // expects the daily tab's header.
        int[] titles = {0, R.string.tab_header_alert, R.string.tab_header_current, R.string.tab_header_hourly,
                R.string.tab_header_daily, R.string.tab_header_blog, R.string.tab_header_store,
                R.string.tab_header_settings, R.string.tab_header_support, R.string.tab_header_tropical};
        for (int i = 0; i < home.tabsBar.getAdapter().getItemCount(); i++) {
            int type = home.tabsBar.getAdapter().getItemViewType(i);
            home.tabsBar.scrollToPosition(i);
            // Idling after scrolling binds the card's view holder, which is null until then.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder card = home.tabsBar.findViewHolderForAdapterPosition(i);
            ((ViewGroup) card.itemView).getChildAt(1).performClick();
            // Reading the intent removes it, so each round sees only its own click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(DataScreenActivity.class.getName(), intent.getComponent().getClassName());

            DataScreenActivity data = Screens.start(DataScreenActivity.class, intent);
            ViewPager pager = (ViewPager) data.findViewById(R.id.data_screen_pager);
            // The pager's current page title shows which tab the data screen opened on.
            assertEquals(data.getString(titles[type]), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
            assertEquals("Oklahoma City, OK",
                    ((TextView) data.findViewById(R.id.toolbar_title)).getText().toString());
            // Screens.back presses back on the data screen and asserts it finished before
            // destroying it, so the next round starts a fresh one.
            Screens.back();
        }
    }

    @Test
    public void theMenuItemsDoWhatTheirHandlersSay() throws Exception {
        HomeScreenActivity home = openHome("Denver, CO", 39.74, -104.99);
        ShadowActivity shadow = shadowOf(home);

        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(AppSettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_remove_ads);
        assertEquals(RemoveAdsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_about_us);
        assertEquals(AboutUsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_contact_us);
        // Contact opens a chooser, so the mail intent is read from its wrapped EXTRA_INTENT.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        shadow.clickMenuItem(R.id.action_share);
        // The share intent is started only after work on the main looper, hence the wait instead
        // of a direct read.
        Screens.waitFor("not shared", () -> shadow.peekNextStartedActivity() != null);
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).contains("Denver, CO"));
        // The shared stream must be a content URI.
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        shadow.clickMenuItem(R.id.action_gps_location);
        // Without the permission granted, the GPS item asks for fine location instead of
        // searching.
        assertEquals("android.permission.ACCESS_FINE_LOCATION",
                shadow.getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theGpsSearchEndsWhenThePhoneIsFound() throws Exception {
        // The permission and the enabled network provider let the search register a listener,
        // which Screens.fix waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager phone = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(phone).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        HomeScreenActivity home = openHome("Tulsa, OK", 36.15, -95.99);
        // the screen, with the search calls that it gets written down
        List<String> searches = new ArrayList<>();
        ((AbstractPresenter) home.presenter).setView((IView) Proxy.newProxyInstance(getClass().getClassLoader(),
                HomeScreenActivity.class.getInterfaces(), (proxy, method, args) -> {
                    // The proxy implements home's interfaces and records only the names of
                    // onGpsSearch callbacks, in the order the presenter calls them.
                    if (method.getName().startsWith("onGpsSearch")) {
                        searches.add(method.getName());
                    }
                    // Every call, recorded or not, is forwarded to home by reflection, so the
                    // screen still reacts as before.
                    return method.invoke(home, args);
                }));

        shadowOf(home).clickMenuItem(R.id.action_gps_location);
        Screens.fix(40.015, -105.27);
        Screens.waitFor("the search did not end: " + searches, () -> searches.contains("onGpsSearchCompleted"));
        // The start callback must precede the end one; contains above only proves the end came.
        assertEquals("onGpsSearchStarted", searches.get(0));
    }
}
