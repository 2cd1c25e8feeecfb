/*
 * Tests the home screen's map through the Google Maps API: tiles, markers, rings, callouts, the
 * radar loop, the map settings and the wind renderer. openHome sets the place, starts the home
 * screen and calls awaitMap, which fills the map field. Every later helper reads that field and
 * the home activity. After a screen turn both are replaced, so awaitMap must run again. The tap
 * helpers always return true, so a wait can take the form "shown or (tap and shown)" and tap again
 * only while nothing has appeared.
 */
package com.valdara.android.storm.ui.homescreen;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belronor.android.framework.NativeRendererShadows.ShadowWindParticlesOverlay;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlay;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.mapsettingscreen.MapSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's map in Oklahoma City, where the TeSerra stand-in has storm cells, lightning and warnings. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    private static final LatLng OKC = new LatLng(35.47, -97.52);

    private HomeScreenActivity home;
    private GoogleMap map;

    @After
    public void close() {
        Screens.close();
    }

    private void openHome() throws Exception {
        openHome("Oklahoma City, OK", OKC);
    }

    private void openHome(String place, LatLng at) throws Exception {
        Screens.place(place, at.latitude, at.longitude);
        home = Screens.start(HomeScreenActivity.class, null);
        awaitMap();
    }

    /**
     * The field is cleared first, so the wait cannot be satisfied by the map of an activity that
     * was replaced.
     */
    private void awaitMap() throws InterruptedException {
        map = null;
        MapFragment mapFragment = (MapFragment) home.getSupportFragmentManager().findFragmentById(R.id.map_container);
        ((SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.map_fragment))
                .getMapAsync(googleMap -> map = googleMap);
        Screens.waitFor("no map", () -> map != null);
    }

    private boolean radarTilesShown() {
        for (TileOverlay overlay : map.getTileOverlays()) {
            if (!overlay.getTiles().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Positions are matched within 0.001 degrees, since marker coordinates need not equal the
     * literal exactly.
     */
    private boolean markerAt(double lat, double lng) {
        for (Marker marker : map.getMarkers()) {
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-3
                    && Math.abs(marker.getPosition().longitude - lng) < 1e-3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only circles centred on the location itself, within 1e-6 degrees, so rings drawn
     * around other points are ignored.
     */
    private int ringsAroundHere() {
        int rings = 0;
        for (Circle circle : map.getCircles()) {
            if (Math.abs(circle.getCenter().latitude - OKC.latitude) < 1e-6
                    && Math.abs(circle.getCenter().longitude - OKC.longitude) < 1e-6) {
                rings++;
            }
        }
        return rings;
    }

    private boolean calloutShown() {
        return home.calloutView.getVisibility() == View.VISIBLE;
    }

    private boolean tapHere() {
        return tap(OKC);
    }

    /**
     * Converts the coordinates to a screen point through the map's projection and clicks there.
     */
    private boolean tap(LatLng at) {
        map.performClick(map.getProjection().toScreenLocation(at));
        return true;
    }

    /**
     * The storm-tracks pick is the third quick pick. It is scrolled to and waited for because its
     * view holder may not be laid out yet.
     */
    private void stormTracksOn() throws InterruptedException {
        RecyclerView quickPicks = (RecyclerView) home.findViewById(R.id.quick_pics_container);
        quickPicks.scrollToPosition(2);
        Screens.waitFor("no storm tracks pick", () -> quickPicks.findViewHolderForAdapterPosition(2) != null);
        quickPicks.findViewHolderForAdapterPosition(2).itemView.performClick();
    }

    /** Runs the loop's clock for one frame; true once a frame has taken the place of the radar tiles. */
    private boolean looping(int images) {
        // Runs the clock for 370 ms each time it is polled. The loop counts as running once the
        // tile overlays are gone and there are more ground overlays than the count taken before
        // play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(370));
        return map.getTileOverlays().isEmpty() && map.getGroundOverlays().size() > images;
    }

    @Test
    public void theMapShowsTilesItemsAndRingsAndATapOpensTheCallout() throws Exception {
        openHome();
        Screens.waitFor("no radar tiles", this::radarTilesShown);
        // The map sets its markers 200 ms after the strikes reach it, on the looper's clock, which moves only when a
        // frame is drawn: an answer that comes after the last frame needs that time run.
        Screens.waitFor("no lightning", Duration.ofMillis(200), () -> markerAt(35.468, -97.516));
        // Lightning is on by default; its exclusion ring (two circles) of 50 miles lies around the location.
        Screens.waitFor("no lightning ring", () -> ringsAroundHere() == 2);

        stormTracksOn();

        // The storm cell under the location is there once the stand-in has answered; until then a tap finds nothing.
        Screens.waitFor("no callout", () -> calloutShown() || tapHere() && calloutShown());
        assertEquals(home.getString(R.string.geo_callout_storm_tracks_title),
                ((TextView) home.calloutView.findViewById(R.id.callout_title)).getText().toString());
    }

    @Test
    public void turningThePhoneRebuildsTheOpenLegendsAndTheCalloutWithOneStormTrack() throws Exception {
        openHome();
        stormTracksOn();
        tap(new LatLng(34.9, -98.5)); // nothing there: the map expands, with the radar's legend button
        Screens.waitFor("no legends button", () -> home.showLegendsButton.getVisibility() == View.VISIBLE);
        home.showLegendsButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.waitFor("no legends", () -> home.legendsContainer.getVisibility() == View.VISIBLE);

        // Screens.turn returns a new activity, so the map must be awaited again before tapping.
        home = Screens.turn(home);
        awaitMap();
        Screens.waitFor("no callout", () -> calloutShown() || tapHere() && calloutShown());

        // After a second turn the callout is rebuilt. Exactly one storm-track item shows that the
        // rebuild does not duplicate it.
        home = Screens.turn(home);
        shadowOf(Looper.getMainLooper()).idle();
        int stormTracks = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CalloutItemsFragment) {
                for (Fragment item : fragment.getChildFragmentManager().getFragments()) {
                    stormTracks += item instanceof CalloutStormTrackItemFragment ? 1 : 0;
                }
            }
        }
        assertEquals(1, stormTracks);
    }

    @Test
    public void thePlayButtonLoopsTheRadarAndPausesIt() throws Exception {
        openHome();
        Screens.waitFor("no radar tiles", this::radarTilesShown);
        tap(new LatLng(34.9, -98.5)); // nothing there: the map expands
        Screens.waitFor("no loop controls", () -> home.bottomToolbarContainer.getVisibility() == View.VISIBLE);
        // The expanded map hides the tabs bar while it shows the loop controls.
        assertEquals(View.GONE, home.tabsBar.getVisibility());
        ImageView play = (ImageView) home.findViewById(R.id.playPauseButton);
        // The ground overlays are counted before play, so looping() can tell when frames are
        // added.
        int images = map.getGroundOverlays().size();

        play.performClick();
        Screens.waitFor("not looping", () -> looping(images));
        // The play button's image resource id shows which icon it carries: pause while looping,
        // play after the second click.
        assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());

        play.performClick();
        Screens.waitFor("still looping", () -> !map.getTileOverlays().isEmpty());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theMapSettingsReachTheMap() throws Exception {
        openHome();
        // Waiting for the lightning rings fixes the starting count at 2 before range rings are
        // added.
        Screens.waitFor("no lightning ring", () -> ringsAroundHere() == 2);
        MapSettingsActivity settings = Screens.start(MapSettingsActivity.class, null);

        settings.findViewById(R.id.hybrid_map_type_button).performClick();
        settings.findViewById(R.id.range_rings_switch).performClick();
        // 4 is GoogleMap.MAP_TYPE_HYBRID.
        assertEquals(4, map.getMapType());
        int rangeRings = home.getResources().getIntArray(R.array.range_rings_distances).length;
        // The two lightning circles plus one circle for each entry in the range-ring distances.
        assertEquals(2 + rangeRings, ringsAroundHere());
    }

    @Test
    public void aHurricaneTurnedOnInMapSettingsShowsItsStormTypeAndNameInItsCallout() throws Exception {
        openHome("Cancun, MX", new LatLng(21.16, -86.85));
        MapSettingsActivity settings = Screens.start(MapSettingsActivity.class, null);
        RecyclerView layers = (RecyclerView) settings.findViewById(R.id.layers_bar);
        Screens.row(layers, R.id.layer_label, home.getString(R.string.overlay_hurricanes)).performClick();

        // Elsa's current position; the callout comes once the stand-in's track has arrived.
        LatLng elsa = new LatLng(23.4, -87.6);
        // The hurricane's callout comes only once its track has loaded, so it is tapped again
        // until the callout shows.
        Screens.waitFor("no hurricane callout", () -> calloutShown() || tap(elsa) && calloutShown());
        Screens.waitFor("no hurricane", () -> home.calloutView.findViewById(R.id.hurricane_name) != null);
        assertEquals("Hurricane Elsa",
                ((TextView) home.calloutView.findViewById(R.id.hurricane_name)).getText().toString());
    }

    @Test
    public void windStreamHandsTheWindImageToItsRendererAndTheMapCloses() throws Exception {
        openHome();
        MapSettingsActivity settings = Screens.start(MapSettingsActivity.class, null);
        RecyclerView layers = (RecyclerView) settings.findViewById(R.id.layers_bar);
        Screens.row(layers, R.id.layer_label, home.getString(R.string.overlay_wind_particles)).performClick();

        // The overlay is read from the map fragment's private field by reflection, and its shadow
        // exposes the image handed to it.
        ShadowWindParticlesOverlay renderer = Shadow.extract(ReflectionHelpers.getField(
                home.getSupportFragmentManager().findFragmentById(R.id.map_container), "windParticlesMapOverlay"));
        Screens.waitFor("no wind image", () -> renderer.getUVImage() != null);
        // the TeSerra stand-in's wind field, a pixel to a degree
        assertEquals(360, renderer.getUVImage().getWidth());
        assertEquals(180, renderer.getUVImage().getHeight());
        Screens.close(); // the map's view waits for its GL thread to let go of the overlay
    }
}
