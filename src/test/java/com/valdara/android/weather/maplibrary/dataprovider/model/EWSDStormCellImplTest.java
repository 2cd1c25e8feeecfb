/*
 * Checks that a storm cell written to a Parcel and read back keeps its valid time while the
 * default time zone is not UTC. The test switches the default zone, builds the cell through its
 * builder, sends it through a parcel and compares the dates. It restores the original zone in a
 * finally block.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EWSDStormCellImplTest {

    /** A storm track handed on in a parcel (a callout's saved items) keeps its time where the phone is not on UTC. */
    @Test
    public void aStormTrackReadBackFromAParcelKeepsItsTime() {
        TimeZone zone = TimeZone.getDefault();
        // A non-UTC default zone makes any zone-dependent conversion in the parcel code shift the
        // time, which the assertion would then catch.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        try {
            Date validTime = new Date(1781000000000L);
            EWSDStormCell track = new EWSDStormCellBuilderImpl().setIcon(2).setType(1).setStormId("K12")
                    .setValidTime(validTime).setPosition(GEOPoint.getInstance().init(35.4, -97.5))
                    .setGeoDataType(GeoDataType.EWSD_STORM_CELL).build().asEWSDStormCell();
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(track, 0);
            // The parcel is rewound to the start so that reading begins at the written object.
            parcel.setDataPosition(0);
            // The parcel chooses the concrete class, and the result is only typed as GeoObject.
            GeoObject back = parcel.readParcelable(GeoObject.class.getClassLoader());
            parcel.recycle();

            assertEquals(validTime, back.asEWSDStormCell().getValidTime());
        } finally {
            // Restoring the zone keeps the changed default from reaching later tests in the same
            // JVM.
            TimeZone.setDefault(zone);
        }
    }
}
