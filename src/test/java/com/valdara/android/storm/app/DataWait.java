package com.valdara.android.storm.app;

import android.app.Application;
import android.os.Looper;

import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.dataproviderlibrary.VolleyManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** For the data manager tests: the request queue and a location holder, as StormApp sets them up. */
final class DataWait {

    static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        // Volley must be initialised before any manager queues a request.
        VolleyManager.init(app, "standinkey");
        return app;
    }

    static IDataHolder<LocationInfo> at(double lat, double lng) {
        DefaultLoadableDataHolderImpl<LocationInfo> holder = new DefaultLoadableDataHolderImpl<>();
        // The name is "lat,lng", for example "39.74,-104.99".
        holder.setData(new LocationInfo(new Location.Builder().setName(lat + "," + lng)
                .setLatitude(lat).setLongitude(lng).build()));
        return holder;
    }

    /** The next value the holder announces after the one it holds now (answers come on the main looper). */
    static <T> T next(IDataHolder<T> holder) throws InterruptedException {
        List<T> seen = new ArrayList<>();
        holder.addDataListener((h, data) -> seen.add(data));
        // Drops anything delivered while registering, so that only the next announcement counts.
        seen.clear();
        // Polls for up to 400 × 25 ms, about 10 s.
        for (int i = 0; i < 400 && seen.isEmpty(); i++) {
            Thread.sleep(25);
            // Runs the answers that were posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("no answer", seen.isEmpty());
        return seen.get(0);
    }
}
