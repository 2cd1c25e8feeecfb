/*
 * Puts a real SupportMapFragment on screen under Robolectric, wraps its GoogleMap in a
 * GoogleV2MapController, and connects an ItemizedOverlaysStateManager to that controller's camera
 * and click events. It then shows one storm cell and one lightning strike in two overlays, and
 * checks how each is drawn and what a tap on each selects. The map field is filled by the async
 * ready callback, so the main looper must be idled before the controller is built. The click
 * listener writes its result into the selected field, which the asserts read after each
 * performClick.
 */
package com.valdara.android.storm.ui.homescreen;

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
import com.google.android.gms.maps.model.LatLng;
import com.valdara.android.storm.app.config.RawConfigs;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import com.valdara.android.weather.maplibrary.GoogleV2MapController;
import com.valdara.android.weather.maplibrary.MapCameraListener;
import com.valdara.android.weather.maplibrary.MapClickListener;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;
import com.valdara.android.weather.maplibrary.overlay.TemperatureColorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemizedOverlaysStateManagerTest {

    /**
     * Set by onMapReady, and null until the main looper has run that callback.
     */
    private GoogleMap map;
    /**
     * The last result of getSelectedGeoObjects, replaced on every map click.
     */
    private List<GeoObject> selected;

    @Test
    public void geoObjectsShowOnTheMapAndATapSelectsTheOneUnderIt() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SupportMapFragment mapFragment = new SupportMapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mapFragment).commitNow();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        // Runs the queued ready callback, so map is not null on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        GoogleV2MapController mapController =
                new GoogleV2MapController(activity, map, (ViewGroup) mapFragment.getView());
        // The colour adapter returns 0 for every temperature. The overlay config comes from the
        // raw overlays resource.
        final ItemizedOverlaysStateManager manager = new ItemizedOverlaysStateManager(activity, null,
                new TemperatureColorAdapter() {
                    @Override
                    public int getTempFColor(double tempF) {
                        return 0;
                    }
                }, new WatchAndWarningPolygonStylesConfig(), RawConfigs.overlays());
        // The manager receives the controller before any overlay is added or shown.
        manager.onMapControllerInitialized(mapController);
        // Registered before the moveCamera call below, so that camera change is forwarded to the
        // manager.
        mapController.addMapCameraListener(new MapCameraListener() {
            @Override
            public void onMapCameraPositionChanged(MapCameraPosition position) {
                manager.onMapCameraPositionChanged(position);
            }
        });
        mapController.addMapClickListener(new MapClickListener() {
            @Override
            public void onMapClicked(GEOPoint geoPoint, GEOBounds screenGEOBounds) {
                // The manager is given both the tapped point and the screen bounds, and its answer
                // replaces selected.
                selected = manager.getSelectedGeoObjects(geoPoint, screenGEOBounds);
            }
        });
        // The camera moves only after both listeners are in place, so the manager sees this
        // position.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35.7, -97.3), 8));

        // A storm cell with id K1 at 35.5, -97.5; it is the object the first tap must hit.
        GeoObject stormCell = GeoDataItemsFactory.createEWSDStromCellBuilder()
                .setPosition(GEOPoint.getInstance().init(35.5, -97.5)).setGeoDataType(GeoDataType.EWSD_STORM_CELL)
                .setStormId("K1").build();
        GeoObject lightning = GeoDataItemsFactory.createLightingBuilder()
                .setPosition(GEOPoint.getInstance().init(36, -97)).setGeoDataType(GeoDataType.LIGHTNING).build();
        // Each overlay is added under its id and type before showGeoData fills it with a
        // collection of one item.
        manager.addGeoOverlay("StormTracks", GeoDataType.EWSD_STORM_CELL);
        manager.addGeoOverlay("Lightning", GeoDataType.LIGHTNING);
        manager.showGeoData("StormTracks", GeoDataType.EWSD_STORM_CELL, GeoDataItemsFactory
                .createGeoDataCollectionBuilder().setData(Collections.singletonList(stormCell)).build());
        manager.showGeoData("Lightning", GeoDataType.LIGHTNING, GeoDataItemsFactory
                .createGeoDataCollectionBuilder().setData(Collections.singletonList(lightning)).build());
        // Lets one second of main-looper time pass, so delayed work posted while the data was
        // shown runs before the map is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The lightning is a marker; the storm cell is drawn into the drawable overlay's image.
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(36, -97), map.getMarkers().get(0).getPosition());
        assertEquals(1, map.getGroundOverlays().size());

        // The tap is turned into a screen point through the map's projection, so it lands exactly
        // on the storm cell.
        map.performClick(map.getProjection().toScreenLocation(new LatLng(35.5, -97.5)));
        // Exactly the storm cell is selected, and nothing else.
        assertEquals(Collections.singletonList(stormCell), selected);
        // Lightning does not support callouts, and nothing else is near its marker.
        map.performClick(map.getProjection().toScreenLocation(new LatLng(36, -97)));
        assertTrue(selected.isEmpty());
    }
}
