/*
 * Checks that a distance unit stored in a test preferences file is read back by a new settings
 * object, that converting a radius rounds to whole units, and that miles are the default.
 */
package com.valdara.android.storm.app;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DistanceUnitsSettingsImplTest {

    private static final String PREFS = "distance_units_test";

    @Test
    public void chosenUnitsShowTheAlertRadiusConverted() {
        new DistanceUnitsSettingsImpl(RuntimeEnvironment.getApplication(), PREFS)
                .setDistanceUnits(DistanceUnits.KILOMETERS);

        // A new settings object reads the stored choice, as after a restart.
        DistanceUnits units = new DistanceUnitsSettingsImpl(RuntimeEnvironment.getApplication(), PREFS)
                .getDistanceUnits();
        // Ten miles is about 16093 m. That is 16.09 km, giving 16, and 8.69 nmi, giving 9, so
        // valueOfMeters rounds to the nearest unit rather than truncating.
        float radiusMeters = DistanceUnits.MILES.metersValueOf(10);

        assertEquals(DistanceUnits.KILOMETERS, units);
        assertEquals(16, units.valueOfMeters(radiusMeters));
        assertEquals(9, DistanceUnits.NMI.valueOfMeters(radiusMeters));
        assertEquals(10, DistanceUnits.MILES.valueOfMeters(radiusMeters));
    }

    @Test
    public void unsetUnitsAreMiles() {
        // This relies on Robolectric starting each test with empty shared preferences, so nothing
        // is stored yet.
        assertEquals(DistanceUnits.MILES,
                new DistanceUnitsSettingsImpl(RuntimeEnvironment.getApplication(), PREFS).getDistanceUnits());
    }
}
