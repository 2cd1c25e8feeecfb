package com.valdara.android.storm.ui.mapsettingscreen;

import android.support.v7.widget.SwitchCompat;
import android.widget.RadioGroup;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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
        boolean ringsBefore = rings.isChecked();
        assertNotEquals(R.id.hybrid_map_type_button,
                ((RadioGroup) settings.findViewById(R.id.map_types_radio_group)).getCheckedRadioButtonId());

        rings.performClick();
        settings.findViewById(R.id.hybrid_map_type_button).performClick();

        MapSettingsActivity again = Screens.start(MapSettingsActivity.class, null);
        assertEquals(!ringsBefore, ((SwitchCompat) again.findViewById(R.id.range_rings_switch)).isChecked());
        assertEquals(R.id.hybrid_map_type_button,
                ((RadioGroup) again.findViewById(R.id.map_types_radio_group)).getCheckedRadioButtonId());
    }
}
