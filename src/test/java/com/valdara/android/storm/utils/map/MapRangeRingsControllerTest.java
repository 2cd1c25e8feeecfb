/*
 * Robolectric test of MapRangeRingsController on a real SupportMapFragment. The fragment is put
 * into a bare activity, and its GoogleMap is captured when the main looper runs the ready
 * callback. The rings controller is then fed camera and visible-area-size changes through a
 * GoogleV2MapController. The test sets two rings around one point and checks the circles and
 * ground-overlay labels on the map, then checks that setting no rings removes all of them.
 */
package com.valdara.android.storm.utils.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.weather.maplibrary.GoogleV2MapController;
import com.valdara.android.weather.maplibrary.MapCameraListener;
import com.valdara.android.weather.maplibrary.MapVisibleAreaSizeListener;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapRangeRingsControllerTest {

    /**
     * Written only by the onMapReady callback, which runs when the main looper is idled, so it
     * stays null until the first idle in the test.
     */
    private GoogleMap map;

    @Test
    public void ringsAndTheirLabelsSurroundTheLocation() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SupportMapFragment mapFragment = new SupportMapFragment();
        // commitNow attaches the fragment synchronously, so getView() is already available for the
        // GoogleV2MapController below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mapFragment).commitNow();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        // Delivers the getMapAsync callback. Both controllers below are built with map, which
        // would still be null without this idle.
        shadowOf(Looper.getMainLooper()).idle();

        final MapRangeRingsController rings = new MapRangeRingsController(map, activity);
        GoogleV2MapController mapController =
                new GoogleV2MapController(activity, map, (ViewGroup) mapFragment.getView());
        // The rings controller is not a listener itself, so these adapters forward the camera and
        // size changes that GoogleV2MapController reports.
        mapController.addMapCameraListener(new MapCameraListener() {
            @Override
            public void onMapCameraPositionChanged(MapCameraPosition position) {
                rings.onMapCameraPositionChanged(position);
            }
        });
        mapController.addMapVisibleAreaSizeListener(new MapVisibleAreaSizeListener() {
            @Override
            public void onMapVisibleAreaSizeChanged(int width, int height) {
                rings.onMapVisibleAreaSizeChanged(width, height);
            }
        });
        // The camera is centered on the rings' own center at zoom 8 before the rings are set. The
        // idle that follows lets any work posted to the main thread finish before the map is
        // inspected.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40, -100), 8));
        rings.setRangeRings(ring(10), ring(25));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, map.getCircles().size());
        double radii = 0;
        for (Circle circle : map.getCircles()) {
            assertEquals(new LatLng(40, -100), circle.getCenter());
            radii += circle.getRadius();
        }
        // Radii are in meters: (10 + 25) miles × 1609.344 m = 56327.04 m, within 1 m. Summing
        // checks both rings without depending on the order of getCircles().
        assertEquals(35 * 1609.344, radii, 1);
        // Each label is centered on the southern edge of its ring: 10 mi is 0.1447 degrees south.
        assertEquals(2, map.getGroundOverlays().size());
        // Only the first overlay is measured, and the assertion accepts either label. 25 miles
        // lies 0.3618 degrees south, which is 2.5 × 0.1447.
        LatLngBounds label = map.getGroundOverlays().get(0).getBounds();
        // The label's center latitude is the midpoint of its bounds' north and south edges.
        double labelCenter = (label.northeast.latitude + label.southwest.latitude) / 2;
        assertTrue(String.valueOf(labelCenter), Math.abs(labelCenter - (40 - 0.1447)) < 0.002
                || Math.abs(labelCenter - (40 - 0.3618)) < 0.002);

        // Calling with no arguments passes an empty array, which must clear every circle and
        // label.
        rings.setRangeRings();
        assertEquals(0, map.getCircles().size());
        assertEquals(0, map.getGroundOverlays().size());
    }

    /**
     * Every ring shares the center 40, -100, the same point the camera is moved to, and differs
     * only in its radius in miles. The remaining arguments are fixed for all rings.
     */
    private static MapRangeRingsController.RangeRingInfo ring(float miles) {
        return new MapRangeRingsController.RangeRingInfo(40, -100, 2f, miles, DistanceUnits.MILES,
                0xffff0000, 2f, 0xffff0000, 0xffffffff, 4f, 12f, 4f, 7f);
    }
}
