/*
 * Loads the app's raw configuration resources. The JSON files go through Gson into the app, layer
 * and overlay configs, and the XML files go through Xml.parse into the map definitions and the
 * watch and warning styles. It then checks that the ids one file names resolve in the others and
 * in the app's resources. The radar definition ids must name raster layers with definitions, logos
 * and legend layouts. The lightning overlay id must name a lightning overlay, and every default
 * phone quick pick must be a layer or an overlay. The fill colour of one style and the
 * precipitation palette are checked as well.
 */
package com.valdara.android.storm.app.config;

import android.app.Application;
import android.content.Context;
import android.util.Xml;

import com.google.gson.Gson;
import com.valdara.android.storm.R;
import com.valdara.android.storm.ShadowXml;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.precipalerts.PrecipitationPalette;
import com.valdara.android.storm.utils.MapOverlaysConfigurationUtils;
import com.valdara.android.weather.commons.ResourceUtils;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowXml.class)
public class AppConfigResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private <T> T json(int resId, Class<T> type) {
        // Gson maps the raw JSON resource onto the given class's fields.
        return new Gson().fromJson(new InputStreamReader(context.getResources().openRawResource(resId)), type);
    }

    @Test
    public void rawConfigsParseAndNameWhatTheCodeLooksUp() throws Exception {
        // Read as StormApp.readAppConfiguration reads them.
        AppConfig app = json(R.raw.app_config, AppConfig.class);
        RasterLayersConfig layers = json(R.raw.layers_config, RasterLayersConfig.class);
        GeoOverlaysConfig overlays = json(R.raw.overlays_config, GeoOverlaysConfig.class);
        MapLayersAndOverlaysDefinitionsConfig definitions = new MapLayersAndOverlaysDefinitionsConfig();
        // The parser fills the definitions through its content handler while Xml.parse walks the
        // document.
        Xml.parse(new InputStreamReader(context.getResources().openRawResource(R.raw.maplayers_config)),
                new MapLayersAndOverlaysDefinitionsConfigParser(definitions).getContentHandler());
        WatchAndWarningPolygonStylesConfig styles = new WatchAndWarningPolygonStylesConfig();
        Xml.parse(new InputStreamReader(context.getResources().openRawResource(R.raw.ww_box_styles)),
                new WatchAndWarningPolygonOverlayStyleConfigParser(styles).getContentHandler());

        assertEquals("tessera.valdara.com", app.getTeSerraConfig().getDomain());
        assertNotNull(app.getWuServiceKey());
        assertNotNull(app.getTabConfigByTabType(Constants.TAB_TYPE_ALERT));
        assertNotNull(app.getCurrentConditionsTileConfigByType(Constants.CURRENT_CONDITIONS_TILE_TYPE_HISTORY));

        // Both radar keys must lead to a complete layer: an id in the app config, a raster layer
        // and a definition with an identifier.
        for (String key : new String[]{"RadarTypeTiled", "RadarTypeTiledFuture"}) {
            String id = app.getRadarDefinitionIds().get(key);
            RasterLayerConfig layer = layers.getRasterLayerById(id);
            assertNotNull(definitions.getLayerDefinition(id).getLayerIdentifier());
            // The logo name must resolve to a drawable other than ic_unknown_29dp.
            assertNotEquals(R.drawable.ic_unknown_29dp,
                    MapOverlaysConfigurationUtils.getOverlayBigLogoResId(context, layer.getLogoDrawableResName()));
            List<String> legends = new ArrayList<>();
            // Fills the list passed in; its first entry must name a layout that exists.
            layer.getLayerLegendLayoutResNames(legends);
            assertNotEquals(ResourceUtils.INVALID_RES_ID,
                    ResourceUtils.getLayoutResourceId(legends.get(0), context, ResourceUtils.INVALID_RES_ID));
        }

        String lightningId = app.getOverlayDefinitionIds().get("OverlayTypeLighting");
        GeoOverlayConfig lightning = overlays.getOverlayById(lightningId);
        // The overlay's geo data type id must map back to LIGHTNING.
        assertEquals(GeoDataType.LIGHTNING, GeoDataType.getGeoDataTypeForId(lightning.getGeoDataTypeID()));
        assertNotNull(definitions.getOverlayDefinition(lightningId).getGeoFeatureId());
        assertNotNull(ResourceUtils.getString(lightning.getNameStringResId(), context));

        for (String pick : app.getQuickPicksConfigByKey("android_phone").getDefaultQuickPicksList()) {
            // Each default phone quick pick must be a raster layer id or an overlay id; the
            // message names the pick that is neither.
            assertTrue(pick, layers.getRasterLayerById(pick) != null || overlays.getOverlayById(pick) != null);
        }
        assertEquals("http://tessera.valdara.com/wind/windstream.png",
                overlays.getOverlayById("WindParticles").getDefaultCategory().getSourceUrl());
        // The unsigned shift keeps only the top byte of the fill colour without sign extension,
        // e.g. 0x4D112233 >>> 24 gives 0x4D.
        assertEquals(0x4D, styles.getStyleConfig(WatchAndWarningTypeSelector.getInstance().init("W", "TO"))
                .getFillColor() >>> 24);

        PrecipitationPalette palette = new PrecipitationPalette();
        // The palette is read from the raw XML and must end up with entries.
        palette.loadFromResourceXML(context, R.raw.precip_hd64_level_palette);
        assertFalse(palette.isEmpty());
    }
}
