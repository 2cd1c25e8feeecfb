/*
 * Static lookups over the app's map configuration: find an overlay by definition id across every
 * overlay group, find a raster layer by definition id, and resolve drawable ids for overlay logos.
 * Each lookup has the config object fill a fresh list, scans it in order and returns the first
 * match or null. The logo methods format a name pattern from string resources and fall back to a
 * generic unknown icon when no drawable matches.
 */
package com.valdara.android.storm.utils;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.GeoOverlaysGroupConfig;
import com.valdara.android.storm.app.config.RasterLayerConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.weather.commons.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MapOverlaysConfigurationUtils {

	/**
	 * Searches groups in the order getGroups supplies them and returns the first overlay whose
	 * definition id equals overlayId; the result is null when nothing matches or there are no
	 * groups.
	 */
	public static GeoOverlayConfig getOverlayConfigById(String overlayId, GeoOverlaysConfig geoOverlaysConfig) {
		GeoOverlayConfig overlayConfig = null;
		List<GeoOverlaysGroupConfig> overlayGroups = new ArrayList<>();
		geoOverlaysConfig.getGroups(overlayGroups);
		for (GeoOverlaysGroupConfig overlayGroup : overlayGroups) {
			// The inner break only leaves the overlay loop, so this flag lets the outer loop stop
			// at the first match instead of scanning later groups.
			boolean overlayFound = false;
			List<GeoOverlayConfig> overlays = new ArrayList<>();
			overlayGroup.getOverlays(overlays);
			for (GeoOverlayConfig overlay : overlays) {
				// An overlay with a null definition id is skipped; a null overlayId simply never
				// matches.
				if (overlay.getOverlayDefinitionId() != null && overlay.getOverlayDefinitionId().equals(overlayId)) {
					overlayConfig = overlay;
					overlayFound = true;
					break;
				}
			}
			if (overlayFound) {
				break;
			}
		}
		return overlayConfig;
	}

	public static RasterLayerConfig getLayerConfigById(String layerId, RasterLayersConfig rasterLayersConfig) {
		RasterLayerConfig layerConfig = null;
		List<RasterLayerConfig> rasterLayers = new ArrayList<>();
		rasterLayersConfig.getRasterLayers(rasterLayers);
		for (RasterLayerConfig layer : rasterLayers) {
			// Each layer's definition id is dereferenced directly, so every layer must carry a
			// non-null id; a null layerId just never matches.
			if (layer.getLayerDefinitionId().equals(layerId)) {
				layerConfig = layer;
				break;
			}
		}
		return layerConfig;
	}

	public static int getOverlayBigLogoResId(Context context, String logoName) {
		// The big-logo pattern is formatted with logoName and lowercased to fit Android resource
		// naming, then looked up as a drawable; a missing drawable yields ic_unknown_29dp.
		String logoFullName = context.getString(R.string.map_layer_big_logo_pattern, logoName);
		int logoId = ResourceUtils.getDrawableResourceId(logoFullName.toLowerCase(), context, R.drawable.ic_unknown_29dp);
		return logoId;
	}

	public static int getOverlaySmallLogoResId(Context context, String logoName) {
		// Same as the big logo but with the small-logo pattern and the same fallback icon.
		String logoFullName = context.getString(R.string.map_layer_small_logo_pattern, logoName);
		int logoId = ResourceUtils.getDrawableResourceId(logoFullName.toLowerCase(), context, R.drawable.ic_unknown_29dp);
		return logoId;
	}
}
