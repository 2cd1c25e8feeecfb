/*
 * Checks that map settings persist and reach the home screen. One test flips the range-rings
 * switch and picks the hybrid map type, then opens a second settings screen and expects both
 * choices shown. The other test reads the icons in the home screen's quick-pick bar, clears the
 * first slot in settings and drags the earthquakes overlay onto the fifth. It then expects the
 * home bar to show the remaining icons moved forward, with earthquakes last.
 */
package com.valdara.android.storm.ui.mapsettingscreen;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.DragEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapSettingsActivityTest {

    @After
    public void close() {
        Screens.close();
    }

    @Test
    public void theMapOptionsAreSetAndShownAgain() throws Exception {
        MapSettingsActivity settings = Screens.start(MapSettingsActivity.class, null);
        SwitchCompat rings = (SwitchCompat) settings.findViewById(R.id.range_rings_switch);
        // The switch's starting state is captured rather than assumed, and hybrid must not already
        // be chosen, so both clicks are real changes.
        boolean ringsBefore = rings.isChecked();
        assertNotEquals(R.id.hybrid_map_type_button,
                ((RadioGroup) settings.findViewById(R.id.map_types_radio_group)).getCheckedRadioButtonId());

        rings.performClick();
        settings.findViewById(R.id.hybrid_map_type_button).performClick();

        // A fresh screen must read both choices back from where the first one stored them.
        MapSettingsActivity again = Screens.start(MapSettingsActivity.class, null);
        assertEquals(!ringsBefore, ((SwitchCompat) again.findViewById(R.id.range_rings_switch)).isChecked());
        assertEquals(R.id.hybrid_map_type_button,
                ((RadioGroup) again.findViewById(R.id.map_types_radio_group)).getCheckedRadioButtonId());
    }

    /** The icons of the home screen's quick-pick bar, in order (its rows show one at a time). */
    private static List<Integer> quickPicks(HomeScreenActivity home) {
        RecyclerView bar = (RecyclerView) home.findViewById(R.id.quick_pics_container);
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < bar.getAdapter().getItemCount(); i++) {
            ImageView icon = (ImageView) Screens.row(bar, i).findViewById(R.id.quick_pick_icon);
            // getCreatedFromResId identifies each drawable by the resource it was loaded from, so
            // icons compare as resource ids.
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    @Test
    public void aQuickPickClearedAndOneDroppedHereShowOnTheHomeBar() throws Exception {
        Screens.place("Tulsa, OK", 36.15, -95.99);
        HomeScreenActivity home = Screens.start(HomeScreenActivity.class, null);
        assertEquals(Arrays.asList(R.drawable.ic_maplayer_radar_24dp, R.drawable.ic_mapoverlay_lightning_24dp,
                R.drawable.ic_mapoverlay_stormtracks_24dp, R.drawable.ic_maplayer_temperature_24dp), quickPicks(home));

        Screens.hide(home);
        MapSettingsActivity settings = Screens.start(MapSettingsActivity.class, null);
        settings.findViewById(R.id.qroup_drop_down_icon).performClick();
        GridView slots = (GridView) settings.findViewById(R.id.quick_picks_bar);
        // Waits until all five slots exist as children before touching them, and waits again after
        // clearing so the refreshed grid is used.
        Screens.waitFor("no quick pick slots", () -> slots.getChildCount() == 5);
        slots.getChildAt(0).findViewById(R.id.clear_tap_area).performClick();
        Screens.waitFor("no quick pick slots", () -> slots.getChildCount() == 5);
        RecyclerView layers = (RecyclerView) settings.findViewById(R.id.layers_bar);
        // Finds the layers row whose label reads the earthquakes overlay string; its long click
        // starts the drag, and the drop event goes to the fifth slot's placeholder.
        Screens.row(layers, R.id.layer_label, settings.getString(R.string.overlay_earthquakes))
                .performLongClick(); // the drag starts
        slots.getChildAt(4).findViewById(R.id.quick_pick_placeholder)
                .dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).build());
        settings.onBackPressed();

        Screens.show(home);
        // Radar, cleared from slot 0, is gone; the other three move up one place and earthquakes
        // fills the end.
        assertEquals(Arrays.asList(R.drawable.ic_mapoverlay_lightning_24dp, R.drawable.ic_mapoverlay_stormtracks_24dp,
                R.drawable.ic_maplayer_temperature_24dp, R.drawable.ic_mapoverlay_earthquakes_24dp), quickPicks(home));
    }
}
