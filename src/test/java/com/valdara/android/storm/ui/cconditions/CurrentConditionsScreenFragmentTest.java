package com.valdara.android.storm.ui.cconditions;

import android.support.v7.widget.RecyclerView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CurrentConditionsScreenFragmentTest {

    @After
    public void close() {
        Screens.close();
    }

    static ConditionsTileFragment conditionsTile(DataScreenActivity data) throws Exception {
        Screens.waitFor("no station", () -> {
            ConditionsTileFragment tile = (ConditionsTileFragment) data.getSupportFragmentManager().findFragmentByTag("1");
            return tile != null && tile.datasourceName != null && tile.datasourceName.getText().length() > 2;
        });
        return (ConditionsTileFragment) data.getSupportFragmentManager().findFragmentByTag("1");
    }

    @Test
    public void theTilesShowTheStationAndKeepTheirDraggedOrder() throws Exception {
        Screens.place("Chicago, IL", 41.88, -87.63);
        DataScreenActivity data = Screens.dataScreen(2);
        assertEquals("Chicago O'Hare", conditionsTile(data).datasourceName.getText().toString());
        RecyclerView tiles = (RecyclerView) data.findViewById(R.id.cconditions_tiles_bar);
        int second = tiles.getAdapter().getItemViewType(1);

        ((TilesAdapter) tiles.getAdapter()).onItemMove(0, 1);

        RecyclerView reopened = (RecyclerView) Screens.dataScreen(2).findViewById(R.id.cconditions_tiles_bar);
        assertEquals(second, reopened.getAdapter().getItemViewType(0));
    }
}
