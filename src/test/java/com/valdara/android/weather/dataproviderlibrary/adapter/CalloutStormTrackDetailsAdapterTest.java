/*
 * Fetches a storm cell's details through CalloutStormTrackDetailsAdapter and checks the parsed
 * values. The listener stores a success in a one-element array, which the anonymous class can
 * write to because the array reference is effectively final, and turns a failure into an
 * AssertionError. The test polls the main looper until the result arrives.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import android.app.Application;
import android.os.Looper;

import com.valdara.android.weather.dataproviderlibrary.VolleyManager;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.xml.models.EWSDStormCellDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalloutStormTrackDetailsAdapterTest {

    @Test
    public void theDetailsOfAStormCellAreReadFromItsXml() throws Exception {
        // The adapter's fetch is made after VolleyManager is initialized with the test
        // application.
        VolleyManager.init(RuntimeEnvironment.getApplication(), "standinkey");
        EWSDStormCellDetails[] details = {null};
        CalloutStormTrackDetailsAdapter adapter = new CalloutStormTrackDetailsAdapter();
        adapter.setDataListener(new CalloutStormTrackDetailsAdapter.ICalloutStormTrackDetailsResponseListener() {
            @Override
            public void onDataFetchSuccess(EWSDStormCellDetails d) {
                details[0] = d;
            }

            @Override
            public void onDataFetchFailed(EventException exception) {
                // The failure's exception becomes the cause of the AssertionError, so it shows in
                // the test report.
                throw new AssertionError(exception);
            }
        });
        adapter.fetchData("storm", "Z42");
        // At most 400 rounds of 25 ms, about 10 seconds. Each round sleeps, then idles the main
        // looper, where the listener is called.
        for (int i = 0; i < 400 && details[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null here means no answer arrived within the wait.
        assertNotNull(details[0]);
        // Only lower bounds are checked, so the test holds for any cell at or above these values.
        assertTrue(details[0].getMaxDBZ() >= 40);
        assertTrue(details[0].getStormTopAt30DBZ() >= 6);
    }
}
