/*
 * Checks that the lightning alert manager, set to the first alerting range around a point in
 * Oklahoma City, reports only the strikes inside that range. A listener keeps the strike positions
 * and the nearest distance from the first announcement that carries an alert. The test then sleeps
 * and drains the main looper, where those announcements arrive, until that happens or the round
 * limit runs out. Only then are the count, positions and distance checked.
 */
package com.valdara.android.storm.app;

import android.app.Application;
import android.os.Looper;

import com.valdara.android.storm.ShadowXml;
import com.valdara.android.storm.app.config.RawConfigs;
import com.valdara.android.weather.maplibrary.dataprovider.model.Lightning;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowXml.class)
public class LightningAlertManagerImplTest {

    @Test
    public void strikesInsideTheAlertingRangeAreFoundAndNotThoseOutside() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LightningAlertingSettingsImpl settings = new LightningAlertingSettingsImpl(app, "lightning_test");
        settings.setAlertingDistance(IAlertingSettings.ALERTING_RANGE_1);
        LightningAlertManagerImpl manager = new LightningAlertManagerImpl(app, RawConfigs.app(),
                DataWait.at(35.47, -97.52), new DistanceUnitsSettingsImpl(app, "units"), settings,
                RawConfigs.layers(), RawConfigs.definitions(), RawConfigs.overlays());

        // The first announced strikes, copied: a later announcement clears the list.
        final List<String> strikes = new ArrayList<>();
        // A one-element array so the lambda can write the distance, since the locals a lambda
        // captures must be effectively final.
        final double[] nearest = new double[1];
        manager.addDataListener((holder, info) -> {
            // The isEmpty check keeps only the first alerting announcement; null infos and infos
            // without an alert are skipped, so a quiet first announcement does not end the wait.
            if (strikes.isEmpty() && info != null && info.hasAlert()) {
                for (Lightning lightning : info.getLightnings()) {
                    strikes.add(lightning.getPosition().getLatitude() + "," + lightning.getPosition().getLongitude());
                }
                nearest[0] = info.getNearestDistanceMeters();
            }
        });
        // At most 400 rounds of 25 ms, about ten seconds; the assertions then run on whatever
        // arrived, so a timeout shows up as a size of 0.
        for (int i = 0; i < 400 && strikes.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 5 miles around Oklahoma City: the strikes 0.4 and 7 km away, not those 9 km and more away.
        assertEquals(2, strikes.size());
        // Either position may hold the near strike, because the order of the announced list is not
        // relied on; the message prints the whole list on failure.
        assertTrue(strikes.toString(), strikes.get(0).startsWith("35.468") || strikes.get(1).startsWith("35.468"));
        // Under 1000 m only if the 0.4 km strike is the one taken as nearest.
        assertTrue(nearest[0] < 1000);
    }
}
