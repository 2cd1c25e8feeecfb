/*
 * Robolectric tests that drive the settings activity through its tabs and check that choices
 * survive into a new instance. Each test opens the activity on one tab with the open helper,
 * changes widgets, then opens a second instance and reads the restored widgets, so persistence
 * between instances is what gets asserted. The third test follows the activity's result chain: the
 * severe-alert switch starts the location screen, a faked OK result leads to the alert types
 * screen, and a subscriber on the UI bus records the analytics events sent when that screen's back
 * dialog is confirmed.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.PushAlertsAnalyticsEventImpl;
import com.valdara.android.storm.ui.SeekbarWithIntervals;
import com.valdara.android.storm.ui.locationscreen.NotificationLocationScreenActivity;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.weather.commons.eventbus.BusProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    /**
     * Calls Screens.close after every test, before the next test opens its own screens.
     */
    @After
    public void close() {
        Screens.close();
    }

    /**
     * The tab arrives as an intent extra, the same way the activity reads its initial tab.
     */
    private static AppSettingsActivity open(int tab) throws Exception {
        Intent intent = new Intent().putExtra(IAppSettingsView.INITIALLY_SELECTED_TAB_TAG, tab);
        AppSettingsActivity settings = Screens.start(AppSettingsActivity.class, intent);
        // Draining the main looper lets work the activity posted during startup run before the
        // caller reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * Returns the id of the checked button in the given RadioGroup, or -1 when no button is
     * checked.
     */
    private static int checked(AppSettingsActivity settings, int group) {
        return ((RadioGroup) settings.findViewById(group)).getCheckedRadioButtonId();
    }

    @Test
    public void theUnitsChosenAreSetAndShownAgain() throws Exception {
        AppSettingsActivity settings = open(IAppSettingsView.VISUAL_STYLE_AND_UNITS_SETTINGS_TAB);
        // Before any click, the temperature group shows Fahrenheit.
        assertEquals(R.id.fahrenheit_button, checked(settings, R.id.temp_units_button_group));

        settings.findViewById(R.id.celsius_button).performClick();
        // The looper is drained between the two clicks so that work posted by the Celsius click
        // runs before the distance click.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.km_button).performClick();

        // A fresh instance only shows these choices if the clicks stored them.
        AppSettingsActivity again = open(IAppSettingsView.VISUAL_STYLE_AND_UNITS_SETTINGS_TAB);
        assertEquals(R.id.celsius_button, checked(again, R.id.temp_units_button_group));
        assertEquals(R.id.km_button, checked(again, R.id.distance_units_button_group));
    }

    @Test
    public void thePushAlertTabSetsTheAlertingDistanceAndAsksForALocation() throws Exception {
        AppSettingsActivity settings = open(IAppSettingsView.PUSH_NOTIFICATION_SETTINGS_TAB);
        SeekbarWithIntervals radius = (SeekbarWithIntervals) settings.findViewById(R.id.lightning_radius_seekbar);
        assertEquals(4, radius.getMax());
        // The real SeekBar is the first child of the interval widget.
        SeekBar bar = (SeekBar) radius.getChildAt(0);
        bar.setProgress(3);
        // setProgress does not fire onStopTrackingTouch, so the test calls the listener itself to
        // act like a finished drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        settings.findViewById(R.id.severe_alert_toggle).performClick();
        // Turning on severe alerts starts the location screen.
        assertEquals(NotificationLocationScreenActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        SeekbarWithIntervals shownAgain = (SeekbarWithIntervals) open(IAppSettingsView.PUSH_NOTIFICATION_SETTINGS_TAB)
                .findViewById(R.id.lightning_radius_seekbar);
        // The new instance restores the stop set above, 3.
        assertEquals(3, shownAgain.getProgress());
    }

    @Test
    public void theAlertTypesAreSavedFromTheBackKeysDialogBeforeAnyAlertPlaceIsStored() throws Exception {
        AppSettingsActivity settings = open(IAppSettingsView.PUSH_NOTIFICATION_SETTINGS_TAB);
        settings.findViewById(R.id.severe_alert_toggle).performClick();
        // The started intent is kept so that a result can be delivered for exactly that request.
        Intent where = shadowOf(settings).getNextStartedActivity();
        // the location screen comes back before its place is stored: the types screen opens, every type on
        shadowOf(settings).receiveResult(where, Activity.RESULT_OK, null);
        // The OK result makes the settings activity start the types screen, which is launched here
        // from that intent.
        PushNotificationTypesScreenActivity types = Screens.start(PushNotificationTypesScreenActivity.class,
                shadowOf(settings).getNextStartedActivity());

        List<String> reported = new ArrayList<>();
        // The subscriber stores the "type" attribute of each event in arrival order, so the list
        // records both which types were reported and their order.
        BusProvider.getUiBus().register(new Object() {
            @Subscribe
            public void onPushTypeChanged(PushAlertsAnalyticsEventImpl event) {
                reported.add(event.getAttrs().get("type"));
            }
        });

        // Back raises a dialog, and its positive button saves the types.
        types.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.finished();
        SwitchCompat alerts = (SwitchCompat) open(IAppSettingsView.PUSH_NOTIFICATION_SETTINGS_TAB)
                .findViewById(R.id.severe_alert_toggle);
        assertTrue(alerts.isChecked());
        // One event arrives for each type, in this order.
        assertEquals("[GOV_ALERT, PRECIP_ALERT, LIGHTNING_ALERT]", reported.toString());
    }
}
