/*
 * Checks tile selection for a 256-pixel square view whose bounds straddle the antimeridian at the
 * equator. Zoom must come out as 10, and the tiles on screen must be the four that meet at (0,
 * 180): two from the east end of the tile row and two from the west end. Each tile is identified
 * by its x/y index and the rounded screen position of its top-left corner.
 */
package com.valdara.android.weather.maplibrary.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.model.TiledMapProjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TileUtilsTest {

    @Test
    public void tilesCoverBoundsAcrossTheAntimeridian() {
        // The bounds span 0.2 degrees of longitude, from 179.9 east across 180 to -179.9.
        GEOBounds bounds = GEOBounds.getInstance().init(179.9, 0.1, -179.9, -0.1);
        int zoom = TileUtils.calculateTilesZoomLevel(RuntimeEnvironment.getApplication(), bounds, 256);
        TiledMapProjection projection = TiledMapProjection.getInstance().init(256, bounds, zoom);
        projection.initializeOnScreenTiles();

        Set<String> tiles = new HashSet<>();
        // The tiles are collected into a set of strings, so the comparison ignores their order.
        for (Tile tile : projection.getOnScreenTilesAsSet()) {
            tiles.add(tile.getX() + "/" + tile.getY() + "@" + Math.round(tile.getTopLeftScreenCoordinate().x)
                    + "," + Math.round(tile.getTopLeftScreenCoordinate().y));
        }
        // At zoom 10 a row holds 1024 tiles, so x wraps from 1023 to 0 at the antimeridian, and y
        // changes from 511 to 512 at the equator. The four tiles meet at the view's center (128,
        // 128), so the west and north tiles start 256 px earlier, at -128.
        assertEquals(10, zoom);
        // The 256 px square around (0, 180) takes a quarter of each tile at the corner of four.
        assertEquals(new HashSet<>(Arrays.asList("1023/511@-128,-128", "1023/512@-128,128",
                "0/511@128,-128", "0/512@128,128")), tiles);
    }
}
