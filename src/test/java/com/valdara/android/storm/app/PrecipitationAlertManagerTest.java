/*
 * Checks the precipitation alert manager at the light level and the second alerting range. The
 * check is made at a point under a radar rain cell and at one far from it. alertAt builds fresh
 * settings and a fresh manager for each place and returns the first info that DataWait.next
 * yields. The point under the cell must give rain less than a kilometre away, and the far point
 * must give no info at all.
 */
package com.valdara.android.storm.app;

import android.app.Application;

import com.valdara.android.storm.ShadowXml;
import com.valdara.android.storm.app.config.RawConfigs;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowXml.class)
public class PrecipitationAlertManagerTest {

    /**
     * Both calls reuse the "precip_test" settings but set the level and the range again each time,
     * so the order of the calls does not change their results.
     */
    private PrecipitationAlertInfo alertAt(double lat, double lng) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrecipitationAlertingSettingsImpl settings = new PrecipitationAlertingSettingsImpl(app, "precip_test");
        settings.setAlertingLevel(PrecipitationAlertingLevel.LIGHT);
        settings.setAlertingDistance(IAlertingSettings.ALERTING_RANGE_2);
        PrecipitationAlertManager manager = new PrecipitationAlertManager(app, RawConfigs.app(), RawConfigs.layers(),
                RawConfigs.definitions(), DataWait.at(lat, lng), settings, new DistanceUnitsSettingsImpl(app, "units"));
        // Blocks until the manager produces its first info for the place; null means it found
        // nothing to alert on.
        return DataWait.next(manager);
    }

    @Test
    public void rainIsReportedUnderARadarCellAndNotFarFromIt() throws Exception {
        // The stand-in's radar paints a 55 dBZ rain cell over Oklahoma City; the range is 10 miles.
        PrecipitationAlertInfo underTheCell = alertAt(35.47, -97.52);
        assertEquals(PrecipitationType.RAIN, underTheCell.getPrecipitationType());
        // Under the cell itself, so the reported distance to the rain is near zero rather than
        // anywhere up to the range.
        assertTrue(underTheCell.getDistanceMeters() < 1000);

        // A point in Wisconsin, far outside the range of any rain, must give null rather than an
        // info without a type.
        assertNull(alertAt(44.5, -89.5));
    }
}
