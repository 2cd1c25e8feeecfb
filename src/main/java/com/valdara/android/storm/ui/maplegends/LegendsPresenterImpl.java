/*
 * Keeps the map legends in step with what the map shows. It listens for changes to the active
 * raster layer and for toggles of geo overlay categories, and records the legends each enabled
 * layer, overlay or category contributes under that owner's id. Each change rebuilds the union of
 * all recorded legends. That union goes to the view with the saved page index, but only when it
 * differs from what was last shown. Listeners are registered in onStart and removed in onStop,
 * which also wipes all recorded state, so after every restart the legends are rebuilt only from
 * callbacks.
 */
package com.valdara.android.storm.ui.maplegends;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valdara.android.storm.app.IGeoOverlaySettings;
import com.valdara.android.storm.app.IMapLayerSettings;
import com.valdara.android.storm.app.config.GeoOverlayCategoryConfig;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.RasterLayerConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.commons.ResourceUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LegendsPresenterImpl extends AbstractFragmentPresenter implements ILegendsPresenter {

    /**
     * Bundle key under which the pager's current page index is saved and restored.
     */
    private static final String KEY_CURRENT_PAGE = "key_current_page";

    private final IMapLayerSettings mapLayerSettings;

    private final IGeoOverlaySettings geoOverlaySettings;

    private final RasterLayersConfig rasterLayersConfig;

    private final GeoOverlaysConfig geoOverlaysConfig;

    /**
     * Legends last handed to the view. Each rebuilt union is compared against this set, so the
     * view is redrawn only on a real change.
     */
    private final Set<LegendInfo> displayedLegends = new LinkedHashSet<>();

    /**
     * Legend lists keyed by owner id, which is a raster layer id, an overlay id or a category id.
     * Insertion order decides display order, and putting an existing key again keeps its original
     * position in a LinkedHashMap.
     */
    private final Map<String, List<LegendInfo>> activeLayersAndOverlaysLegends = new LinkedHashMap<>();

    /**
     * Page index passed with every showLegends call. It defaults to 0 and is set by the view
     * through onPageChanged.
     */
    private int currentPage;

    /**
     * Id of the raster layer whose legends are in the map, so they can be removed by that key when
     * another layer becomes active.
     */
    private String activeLayerId;

    private final IMapLayerSettings.IActiveRasterLayerListener activeRasterLayerListener =
            new IMapLayerSettings.IActiveRasterLayerListener() {
                @Override
                public void onActiveRasterLayerChanged(@Nullable String activeLayerId) {
                    // A repeat of the already active non-null id only logs, and nothing is
                    // recomputed or redrawn.
                    if(LegendsPresenterImpl.this.activeLayerId != null &&
                            LegendsPresenterImpl.this.activeLayerId.equals(activeLayerId)) {
                        LoggerProvider.getLogger().d(tag, "onActiveRasterLayerChanged :: activeLayerId = " + activeLayerId);
                    } else {
                        LoggerProvider.getLogger().d(tag, "onActiveRasterLayerChanged :: activeLayerId = " + activeLayerId);

                        // The old layer's legends are dropped first. A null or empty old id is
                        // skipped inside the helper with a warning.
                        removeLegendsFromLegendsMap(LegendsPresenterImpl.this.activeLayerId);

                        LegendsPresenterImpl.this.activeLayerId = activeLayerId;

                        // An empty new id, or an id with no config, leaves no raster entry, yet
                        // the refresh below still runs so the old layer's legends leave the view.
                        // Example: a switch from "radar" to null removes the "radar" entry, and
                        // only overlay legends remain shown.
                        if(!TextUtils.isEmpty(LegendsPresenterImpl.this.activeLayerId)) {
                            RasterLayerConfig layer = rasterLayersConfig.getRasterLayerById(activeLayerId);

                            if (layer != null) {
                                List<LegendInfo> legends = getLegendInfoList(layer);

                                addLegendsToAvailableLegendsMap(activeLayerId, legends);
                            }
                        }

                        updateLegendsIfNecessary();
                    }
                }
            };

    private final IGeoOverlaySettings.IGeoOverlaySettingsListener geoOverlaySettingsListener =
            new IGeoOverlaySettings.IGeoOverlaySettingsListener() {
                @Override
                public void onGeoOverlayCategoryStateChanged(String overlayId, String categoryId,
                                                             boolean enabled) {

                    LoggerProvider.getLogger().d(tag, "onGeoOverlayCategoryStateChanged :: overlayId = " + overlayId +
                            ", categoryId = " + categoryId + ", enabled = " + enabled);

                    // An unknown overlay id logs a warning and returns without touching the map or
                    // the view.
                    GeoOverlayConfig geoOverlayConfig = geoOverlaysConfig.getOverlayById(overlayId);

                    if (geoOverlayConfig == null) {
                        LoggerProvider.getLogger().w(tag, "onGeoOverlayCategoryStateChanged :: overlayId = " + overlayId +
                                "; skipping overlay config is null");
                    } else {
                        if (enabled) {
                            // The overlay's own legends are stored under the overlay id and the
                            // chosen category's under the category id, so both show together.
                            addLegendsToAvailableLegendsMap(overlayId, getLegendViewOptions(geoOverlayConfig));

                            GeoOverlayCategoryConfig geoOverlayCategoryConfig = geoOverlayConfig.getCategoryById(categoryId);

                            if (geoOverlayCategoryConfig != null) {
                                addLegendsToAvailableLegendsMap(categoryId, getLegendViewOptions(geoOverlayCategoryConfig));

                                List<GeoOverlayCategoryConfig> categories = new ArrayList<>();

                                geoOverlayConfig.getCategories(categories);

                                String id;

                                // drop the legends of the overlay's other categories
                                for (GeoOverlayCategoryConfig categoryConfig : categories) {
                                    // The removal key is each category's overlay definition id,
                                    // compared against the category id passed in.
                                    id = categoryConfig.getOverlayDefinitionId();

                                    if (!categoryId.equals(id)) {
                                        removeLegendsFromLegendsMap(id);
                                    }
                                }
                            }
                        } else {
                            // Disabling removes both the overlay's entry and the category's entry.
                            // Entries stored under any other key stay.
                            removeLegendsFromLegendsMap(overlayId);

                            removeLegendsFromLegendsMap(categoryId);
                        }

                        updateLegendsIfNecessary();
                    }
                }
            };

    public LegendsPresenterImpl(Context context, IMapLayerSettings mapLayerSettings, IGeoOverlaySettings geoOverlaySettings,
                                RasterLayersConfig rasterLayersConfig, GeoOverlaysConfig geoOverlaysConfig) {
        super(context);

        this.mapLayerSettings = mapLayerSettings;

        this.geoOverlaySettings = geoOverlaySettings;

        this.rasterLayersConfig = rasterLayersConfig;

        this.geoOverlaysConfig = geoOverlaysConfig;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // Without a saved bundle, the page keeps its current value, which is 0 for a new
        // presenter.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so the pager can reopen at the same page after recreation.
        outState.putInt(KEY_CURRENT_PAGE, currentPage);
    }

    @Override
    public void onPageChanged(int currentPage) {
        // Only records the index. It is used on the next showLegends call and is not pushed back
        // to the view.
        this.currentPage = currentPage;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Legend updates arrive only between onStart and onStop.
        mapLayerSettings.addActiveRasterLayerListener(activeRasterLayerListener);

        geoOverlaySettings.addListener(geoOverlaySettingsListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clearing here makes the next start begin empty. With activeLayerId reset, a callback
        // carrying the same layer id is no longer ignored as a repeat.
        activeLayersAndOverlaysLegends.clear();
        displayedLegends.clear();
        activeLayerId = null;

        mapLayerSettings.removeActiveRasterLayerListener(activeRasterLayerListener);

        geoOverlaySettings.removeListener(geoOverlaySettingsListener);
    }

    @Override
    protected ILegendsView getView() {
        // Narrows the base class view to the legends view interface. The cast throws
        // ClassCastException if another view type is attached.
        return (ILegendsView) super.getView();
    }

    private void removeLegendsFromLegendsMap(String ownerId) {
        if(TextUtils.isEmpty(ownerId)) {
            LoggerProvider.getLogger().w(tag, "removeLegendsFromLegendsMap :: skipping, ownerId is empty");
        } else {
            LoggerProvider.getLogger().d(tag, "removeLegendsFromLegendsMap :: ownerId = " + ownerId);
            activeLayersAndOverlaysLegends.remove(ownerId);
        }
    }

    /**
     * An empty owner id, or a null or empty list, leaves the map unchanged, so any earlier entry
     * for that owner is kept. Otherwise put replaces the owner's list.
     */
    private void addLegendsToAvailableLegendsMap(String ownerId, List<LegendInfo> legends) {
        if(TextUtils.isEmpty(ownerId) || legends == null || legends.isEmpty()) {
            LoggerProvider.getLogger().w(tag, "addLegendsToAvailableLegendsMap :: skipping"
                    + ", ownerId is empty [" + ownerId + "]"
                    + " or legends are not defined [" + legends + "]");
        } else {
            LoggerProvider.getLogger().d(tag, "addLegendsToAvailableLegendsMap :: ownerId = " + ownerId);
            activeLayersAndOverlaysLegends.put(ownerId, legends);
        }
    }

    private void updateLegendsIfNecessary() {
        if(hasView()) {
            LoggerProvider.getLogger().d(tag, "updateLegendsIfNecessary");

            // Flattens all owner lists in map order, and the LinkedHashSet keeps equal LegendInfo
            // values once, at their first position. Example: {radar:[A,B], storms:[B,C]} yields
            // [A,B,C].
            Set<LegendInfo> availableLegends = new LinkedHashSet<>();

            for (List<LegendInfo> legends : activeLayersAndOverlaysLegends.values()) {
                availableLegends.addAll(legends);
            }

            // Set.equals ignores order, so a change of order alone does not redraw. If [A,B,C] is
            // already displayed, showLegends is not called.
            if(!displayedLegends.equals(availableLegends)) {
                displayedLegends.clear();
                displayedLegends.addAll(availableLegends);

                getView().showLegends(displayedLegends, currentPage);
            }
        } else {
            // Without a view nothing is stored, so displayedLegends keeps its old content, and the
            // next update with a view compares against that.
            LoggerProvider.getLogger().w(tag, "updateLegendsIfNecessary :: skipping, no view is attached");
        }
    }

    /**
     * Returns null when the layer hides its legend. Otherwise it returns a list, which is empty
     * when no name resolves to a layout.
     */
    private @Nullable List<LegendInfo> getLegendInfoList(RasterLayerConfig layer) {
        List<LegendInfo> res = null;

        if (layer.isShowLegend()) {
            res = new ArrayList<>();

            // Collecting into a LinkedHashSet drops repeated names while keeping their first
            // order.
            Set<String> legendLayoutNames = new LinkedHashSet<>();

            layer.getLayerLegendLayoutResNames(legendLayoutNames);

            for (String legendLayoutName : legendLayoutNames) {
                addLegendInfoIfValidLegendResName(legendLayoutName, res);
            }
        }

        return res;
    }

    /**
     * Same null-or-list result as getLegendInfoList, built from the overlay's single legend layout
     * name.
     */
    private @Nullable List<LegendInfo> getLegendViewOptions(GeoOverlayConfig overlay) {
        List<LegendInfo> legendViewOptions = null;

        if (overlay.isShowLegend()) {
            legendViewOptions = new ArrayList<>();

            String legendLayoutResName = overlay.getLegendLayoutResId();

            addLegendInfoIfValidLegendResName(legendLayoutResName, legendViewOptions);
        }

        return legendViewOptions;
    }

    /**
     * Same null-or-list result, built from the category's single legend layout name.
     */
    private @Nullable List<LegendInfo> getLegendViewOptions(GeoOverlayCategoryConfig category) {
        List<LegendInfo> legendViewOptions = null;

        if (category.isShowLegend()) {
            legendViewOptions = new ArrayList<>();

            String legendLayoutResName = category.getLegendLayoutResId();

            addLegendInfoIfValidLegendResName(legendLayoutResName, legendViewOptions);
        }

        return legendViewOptions;
    }

    /**
     * Adds a LegendInfo only for a non-empty name that resolves to a layout resource. A null
     * output collection is ignored.
     */
    private void addLegendInfoIfValidLegendResName(String legendLayoutResName, Collection<LegendInfo> outCollection) {
        if (!TextUtils.isEmpty(legendLayoutResName) && outCollection != null) {
            // -1 is both the fallback passed in and the value tested below as not found.
            int layoutResId = ResourceUtils.getLayoutResourceId(legendLayoutResName, getContext(), -1);

            if (-1 != layoutResId) {
                outCollection.add(new LegendInfo(legendLayoutResName, layoutResId));
            }
        }
    }
}
