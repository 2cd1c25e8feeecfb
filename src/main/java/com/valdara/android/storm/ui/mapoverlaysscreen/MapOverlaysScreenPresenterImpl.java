/*
 * Drives a map settings screen that lists raster layers and geographic overlays, fills a fixed row
 * of quick-pick slots, switches the active raster layer, toggles overlays and sets layer opacity.
 * onStart subscribes to layer, transparency and location changes, builds the overlay list on the
 * first start and pushes it, with the quick picks, to the view. onStop unsubscribes those same
 * listener instances. User actions write to the settings and quick-pick holders and post analytics
 * events on the Otto bus, and settings callbacks push opacity changes back to the view. The view
 * works in opacity percent (0 to 100), while settings store transparency, which is one minus
 * opacity/100.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.MapSettingsLayersAnalyticsEventImpl;
import com.valdara.android.storm.analytics.MapSettingsOverlaysAnalyticsEventImpl;
import com.valdara.android.storm.analytics.MapSettingsWatchWarningsAnalyticsEventImpl;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IGeoOverlaySettings;
import com.valdara.android.storm.app.IMapLayerSettings;
import com.valdara.android.storm.app.IQuickPicksOrderHolder;
import com.valdara.android.storm.app.config.FeatureConfig;
import com.valdara.android.storm.app.config.GeoBoundsConfig;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.GeoOverlaysGroupConfig;
import com.valdara.android.storm.app.config.RasterLayerConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.utils.AppFeaturesUtils;
import com.valdara.android.storm.utils.MapOverlaysConfigurationUtils;
import com.valdara.android.storm.utils.OverlayUtils;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.commons.ResourceUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapOverlaysScreenPresenterImpl extends AbstractFragmentPresenter implements IMapOverlaysScreenPresenter {

    private final IQuickPicksOrderHolder quickPicksOrderHolder;
    private final RasterLayersConfig rasterLayersConfig;
    /**
     * Maps radar type keys to raster layer definition ids. The value under "RadarTypeTiled" is the
     * one radar layer shown in the list, and any radar id receives the shared radar transparency.
     */
    private final Map<String, String> radarDefinitionIds;
    private final IMapLayerSettings mapLayerSettings;

    /**
     * Read when building items, looking up overlay configs and classifying analytics types. It is
     * set only in the constructor.
     */
    private GeoOverlaysConfig geoOverlaysConfig;
    private final List<FeatureConfig> outFeatures;
    private final IGeoOverlaySettings geoOverlaySettings;
    /**
     * Last location from the current-location holder, or null until one arrives. Quick-pick items
     * and forbidden overlay ids are computed against it.
     */
    private LocationInfo locationInfo;
    private final IDataHolder<LocationInfo> currentLocationInfoHolder;
    /**
     * Combined list of raster header and items followed by geo group headers and items. It is
     * built once and kept across stop and start. Positions from the view in onQuickPickCreate
     * index into it, so header rows count.
     */
    private List<MapOverlayItem> mapOverlays;
    /**
     * Ids of geo overlays that were enabled in settings when mapOverlays was built. They are
     * cached together with it and not refreshed on later starts.
     */
    private List<String> enableGeoOverlayItems;
    /**
     * Ids of geo overlays forbidden for the location known when mapOverlays was built. A later
     * location change does not recompute this list.
     */
    private List<String> forbiddenGeoOverlayItems;
    private final Bus bus;

    /**
     * Re-reads the stored transparency of the newly active layer and shows it as opacity. If the
     * view is detached, the change is only logged.
     */
    private final IMapLayerSettings.IActiveRasterLayerListener activeRasterLayerListener
            = new IMapLayerSettings.IActiveRasterLayerListener() {
        @Override
        public void onActiveRasterLayerChanged(@Nullable String activeLayerId) {
            LoggerProvider.getLogger().d(tag,
                    "onActiveRasterLayerChanged :: activeLayerId = " + activeLayerId
            );
            final IMapOverlaysView view = getView();
            if (view == null) {
                LoggerProvider.getLogger().w(tag,
                        "onActiveRasterLayerChanged :: activeLayerId = " + activeLayerId + "; skipping, view is null"
                );
            } else {
                // A null or empty id gives opacity 0, through getLayerOpacity.
                final int opacityPercent = getLayerOpacity(activeLayerId);
                view.displayRasterLayerSettings(activeLayerId, opacityPercent);
            }
        }
    };

    /**
     * Reflects transparency changes in the view only for the active raster layer. Changes to any
     * other layer are ignored here.
     */
    private final IMapLayerSettings.IRasterLayerTransparencyListener rasterLayerTransparencyListener
            = new IMapLayerSettings.IRasterLayerTransparencyListener() {
        @Override
        public void onTransparencyChanged(@NonNull String layerId, float transparency) {
            LoggerProvider.getLogger().d(tag,
                    "onTransparencyChanged :: layerId = " + layerId + ", transparency = " + transparency
            );

            final IMapOverlaysView view = getView();
            if (view == null) {
                LoggerProvider.getLogger().w(tag,
                        "onTransparencyChanged :: layerId = " + layerId + ", transparency = " + transparency + "; " +
                                "skipping, view is null"
                );
            } else if (layerId == null) {
                LoggerProvider.getLogger().w(tag,
                        "onTransparencyChanged :: layerId is null"
                );
            } else if (layerId.equals(mapLayerSettings.getActiveRasterLayerId())) {
                // Converts the transparency from the callback directly instead of re-reading
                // settings. For example, a transparency of 0.25 is shown as 75.
                final int opacityPercent = opacityPercentValueOfTransparency(transparency);
                view.displayRasterLayerSettings(layerId, opacityPercent);
            }


        }

    };

    /**
     * Keeps locationInfo current. It does not redraw anything: the new location is used the next
     * time quick picks or the overlay list are built.
     */
    private final IDataHolder.IDataListener<LocationInfo> currentLocationInfoListener
            = new IDataHolder.IDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
            // An equal location is skipped, so repeated notifications leave the field untouched.
            if (locationInfo != null && locationInfo.equals(data)) {
                LoggerProvider.getLogger().d(tag,
                        "onDataChanged :: holder = " + holder + ", data = " + data + "; skipping, location is already set"
                );
            } else {
                LoggerProvider.getLogger().d(tag,
                        "onDataChanged :: holder = " + holder + ", data = " + data
                );
                locationInfo = data;
            }
        }
    };

    public MapOverlaysScreenPresenterImpl(Context context,
                                          IQuickPicksOrderHolder quickPicksOrderHolder,
                                          RasterLayersConfig rasterLayersConfig,
                                          GeoOverlaysConfig geoOverlaysConfig,
                                          List<FeatureConfig> outFeatures,
                                          Map<String, String> radarDefinitionIds,
                                          IMapLayerSettings mapLayerSettings,
                                          IGeoOverlaySettings geoOverlaySettings,
                                          IDataHolder<LocationInfo> currentLocationInfoHolder,
                                          Bus bus) {

        super(context);
        this.quickPicksOrderHolder = quickPicksOrderHolder;
        this.rasterLayersConfig = rasterLayersConfig;
        this.geoOverlaysConfig = geoOverlaysConfig;
        this.outFeatures = outFeatures;
        this.radarDefinitionIds = radarDefinitionIds;
        this.mapLayerSettings = mapLayerSettings;
        this.geoOverlaySettings = geoOverlaySettings;
        this.currentLocationInfoHolder = currentLocationInfoHolder;
        this.bus = bus;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are added here and removed in onStop, so callbacks arrive only between start
        // and stop.
        mapLayerSettings.addActiveRasterLayerListener(activeRasterLayerListener);
        mapLayerSettings.addRasterLayerTransparencyListener(rasterLayerTransparencyListener);
        currentLocationInfoHolder.addDataListener(currentLocationInfoListener);


        // Without a quick-pick holder, nothing is displayed and mapOverlays stays null.
        // onQuickPickCreate depends on that list.
        if (quickPicksOrderHolder != null) {
            final List<String> quickPicks = new ArrayList<>();
            quickPicksOrderHolder.getQuickPicksOrder(quickPicks);
            // The holder fills the list in slot order. Empty strings mark free slots and become
            // placeholder items.
            getView().displayQuickPicks(buildQuickPickItems(quickPicks));

            // Built only on the first start. Later starts reuse the cached list and its enabled
            // and forbidden id lists.
            if (mapOverlays == null) {
                final List<MapOverlayItem> mapOverlayItems = new ArrayList<>();
                mapOverlayItems.addAll(buildMapOverlayItemsForRasterLayers(rasterLayersConfig));

                List<MapOverlayItem> geoOverlayItems
                        = buildMapOverlayItemsForGeoOverlays(geoOverlaysConfig);
                mapOverlayItems.addAll(geoOverlayItems);
                // Both id lists come from the geo part only, so raster items are never marked as
                // enabled overlays or forbidden here.
                enableGeoOverlayItems = getActiveGeoOverlayIds(geoOverlayItems);
                forbiddenGeoOverlayItems = getForbiddenGeoOverlayIds(geoOverlayItems);
                mapOverlays = mapOverlayItems;
            }

            final String activeRasterLayerId = mapLayerSettings.getActiveRasterLayerId();
            // Opacity comes from the stored transparency of the active layer, or is 0 when no
            // layer is active (empty id).
            final int opacity = getLayerOpacity(activeRasterLayerId);

            // The slot count is passed along, so the view knows how many quick-pick positions
            // exist, including empty ones.
            getView().displayMapOverlaySettings(
                    mapOverlays,
                    quickPicks.size(),
                    activeRasterLayerId,
                    opacity,
                    enableGeoOverlayItems,
                    forbiddenGeoOverlayItems
            );
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // The same final listener instances are removed that onStart added.
        mapLayerSettings.removeActiveRasterLayerListener(activeRasterLayerListener);
        mapLayerSettings.removeRasterLayerTransparencyListener(rasterLayerTransparencyListener);
        currentLocationInfoHolder.removeDataListener(currentLocationInfoListener);
    }

    @Override
    public void onQuickPickRemove(int position) {
        final List<String> quickPicks = new ArrayList<>();
        quickPicksOrderHolder.getQuickPicksOrder(quickPicks);
        // The slot is blanked rather than dropped, so the list keeps its length and the other
        // slots keep their positions. For example, removing position 1 of [a, b, c] gives [a, "",
        // c]. The position must lie inside the list, or remove throws.
        quickPicks.remove(position);
        quickPicks.add(position, "");
        quickPicksOrderHolder.setQuickPicksOrder(quickPicks);
        getView().displayQuickPicks(buildQuickPickItems(quickPicks));
    }

    @Override
    public void onQuickPickCreate(int quickPosition, int mapOverlayPosition) {
        // mapOverlays must already have been built in onStart. Header rows are part of the
        // positions.
        final MapOverlayItem mapOverlayItem = mapOverlays.get(mapOverlayPosition);

        final List<String> quickPicks = new ArrayList<>();
        quickPicksOrderHolder.getQuickPicksOrder(quickPicks);

        // If the overlay already sits in another slot, that slot is blanked first, so the id is
        // not shown twice. For example, [a, b, ""] with a placed at slot 2 becomes ["", b, ""] and
        // then ["", b, a].
        final int sameQuickPickPosition = quickPicks.indexOf(mapOverlayItem.getId());
        if (sameQuickPickPosition != -1) {
            quickPicks.remove(sameQuickPickPosition);
            quickPicks.add(sameQuickPickPosition, "");
        }

        // Replaces the target slot in place. Whatever id was there is dropped from the quick
        // picks.
        quickPicks.remove(quickPosition);
        quickPicks.add(quickPosition, mapOverlayItem.getId());
        quickPicksOrderHolder.setQuickPicksOrder(quickPicks);
        getView().displayQuickPicks(buildQuickPickItems(quickPicks));
    }

    @Override
    public void onActiveRasterLayerChanged(String layerDefinitionId, boolean enable) {
        // The analytics event is sent only when enabling. Disabling stores an empty id, which
        // later reads as no active layer with opacity 0.
        if(enable){
            sendMapLayerChangedEvent(layerDefinitionId);
            mapLayerSettings.setActiveRasterLayerId(layerDefinitionId);
        } else {
            mapLayerSettings.setActiveRasterLayerId("");
        }
    }

    @Override
    public void onGeoOverlayEnabled(String overlayDefinitionId, boolean enable) {
        LoggerProvider.getLogger().d(tag,
                "onGeoOverlayEnabled :: overlayDefinitionId = " + overlayDefinitionId + ", enabled = " + enable
        );
        // The event is posted for both enabling and disabling, before the setting is written.
        sendGeoOverlayChangedEvent(overlayDefinitionId);
        geoOverlaySettings.setGeoOverlayEnabled(overlayDefinitionId, null, enable);
    }

    @Override
    public void onGeoOverlayForbidden(String overlayDefinitionId) {
        LoggerProvider.getLogger().d(tag,
                "onGeoOverlayForbidden :: overlayDefinitionId = " + overlayDefinitionId
        );
        final String overlayForbiddenMsg = OverlayUtils.overlayForbiddenMessage(
                geoOverlaysConfig.getOverlayById(overlayDefinitionId), getContext()
        );
        // When no message can be built for the overlay, the error is logged and the view shows
        // nothing.
        if (overlayForbiddenMsg != null) {
            getView().showMapOverlayIsForbidden(overlayForbiddenMsg);
        } else {
            LoggerProvider.getLogger().e(tag,
                    "onGeoOverlayForbidden :: overlayId = " + overlayDefinitionId + "; overlay forbidden message " +
                            "is null"
            );
        }
    }

    @Override
    public void onLayerOpacityChanged(String layerId, int opacityPercent) {
        LoggerProvider.getLogger().d(tag,
                "onLayerOpacityChanged :: layerId = " + layerId + ", opacityPercent = " + opacityPercent
        );
        // For example, 40 percent opacity becomes a transparency of 0.6.
        final float transparency = transparencyValueOfOpacityPercent(opacityPercent);
        // Any radar definition id, not only the tiled one shown in the list, routes to
        // saveRadarTransparency, so all radar variants share one transparency.
        if (radarDefinitionIds.containsValue(layerId)) {
            saveRadarTransparency(transparency);
        } else {
            mapLayerSettings.setTransparency(layerId, transparency);
        }

    }

    @Override
    protected IMapOverlaysView getView() {
        return (IMapOverlaysView) super.getView();
    }

    private void saveRadarTransparency(float transparency) {
        LoggerProvider.getLogger().d(tag,
                "saveRadarTransparency :: transparency = " + transparency
        );
        // Writes the same transparency to every id in radarDefinitionIds. Each of them gets a
        // setTransparency call, which also fires the transparency listener for each one.
        for (String radarLayerType : radarDefinitionIds.keySet()) {
            final String layerId = radarDefinitionIds.get(radarLayerType);
            LoggerProvider.getLogger().d(tag,
                    "saveRadarTransparency :: layerId = " + layerId + ", transparency = " + transparency

            );
            mapLayerSettings.setTransparency(layerId, transparency);
        }
    }

    private int getLayerOpacity(String layerId) {
        int opacity = 0;
        // Null or empty ids skip the settings lookup and return opacity 0.
        if (!TextUtils.isEmpty(layerId)) {
            final float transparency = mapLayerSettings.getTransparency(layerId);
            opacity = opacityPercentValueOfTransparency(transparency);
        }
        return opacity;
    }

    private int opacityPercentValueOfTransparency(float transparency) {
        // The cast truncates toward zero, so a product just below a whole number drops to the
        // integer beneath it.
        return (int) ((1f - transparency) * 100f);
    }

    private float transparencyValueOfOpacityPercent(int opacityPercent) {
        // This is the inverse of opacityPercentValueOfTransparency: 100 gives 0, and 0 gives 1.
        return 1f - opacityPercent / 100f;
    }

    /**
     * Returns one item per slot, in the same order and with the same count as quickPicks. Empty
     * slots and ids without a logo both become default placeholder items.
     */
    private List<QuickPickItem> buildQuickPickItems(List<String> quickPicks) {
        final List<QuickPickItem> quickpickItems = new ArrayList<>();
        for (String layerId : quickPicks) {
            QuickPickItem item;
            // The logo is looked up among raster layers first and falls back to geo overlays, so a
            // raster match wins when both configs know the id.
            if (!TextUtils.isEmpty(layerId)) {
                String logoName = null;
                final RasterLayerConfig layerConfig =
                        MapOverlaysConfigurationUtils.getLayerConfigById(layerId, rasterLayersConfig);
                if (layerConfig != null) {
                    logoName = layerConfig.getLogoDrawableResName();
                }
                if (logoName == null) {
                    final GeoOverlayConfig overlayConfig =
                            MapOverlaysConfigurationUtils.getOverlayConfigById(layerId, geoOverlaysConfig);
                    if (overlayConfig != null) {
                        logoName = overlayConfig.getLogoDrawableResName();
                    }
                }

                Location location = null;
                if (locationInfo != null) {
                    location = locationInfo.getLocation();
                }

                // Only geo overlays can be forbidden. A raster layer id finds no overlay config
                // and stays allowed.
                boolean isForbidden = false;

                GeoOverlayConfig geoOverlayConfig = geoOverlaysConfig.getOverlayById(layerId);

                if(geoOverlayConfig != null){
                    final GeoBoundsConfig geoBoundsConfig = geoOverlayConfig.getGeoBoundsConfig();
                    // A null location is passed through as is when no location has arrived yet.
                    isForbidden = OverlayUtils.isOverlayForbidden(geoBoundsConfig, geoOverlayConfig.isConUS(), location);
                }

                // Items are created with false as the second argument.
                if (logoName != null) {
                    int logoId = MapOverlaysConfigurationUtils.getOverlayBigLogoResId(getContext(), logoName);
                    item = new QuickPickItem(layerId, false, logoId, isForbidden);
                } else {
                    item = new QuickPickItem();
                    LoggerProvider.getLogger().w(tag,
                            "buildQuickPickItems :: can't find logo for = '" + layerId + "'"
                    );
                }
            } else {
                item = new QuickPickItem();
            }
            quickpickItems.add(item);
        }
        return quickpickItems;
    }

    private List<MapOverlayItem> buildMapOverlayItemsForRasterLayers(RasterLayersConfig rasterLayersConfig) {
        final List<RasterLayerConfig> rasterLayers = new ArrayList<>();
        rasterLayersConfig.getRasterLayers(rasterLayers);
        final List<MapOverlayItem> mapOverlays = new ArrayList<>();
        for (RasterLayerConfig layer : rasterLayers) {
            // Radar layers are recognised by their definition id appearing among the values of
            // radarDefinitionIds.
            final boolean isRadarLayer = radarDefinitionIds.containsValue(layer.getLayerDefinitionId());
            // For example, if "RadarTypeTiled" maps to X, the layers X, Y (another radar id) and Z
            // (not radar) yield items for X and Z only.
            final boolean isTiledRadarLayer = isRadarLayer && radarDefinitionIds.get("RadarTypeTiled")
                    .equals(layer.getLayerDefinitionId());
            // only the tiled radar layer represents the radar layers in the list
            if (isRadarLayer && !isTiledRadarLayer) {
                continue;
            }

            // Layers whose feature is disabled in outFeatures are left out of the list.
            if (!AppFeaturesUtils.isFeatureEnable(layer.getLayerDefinitionId(), outFeatures, null)) {
                continue;
            }

            final int logoId = MapOverlaysConfigurationUtils.getOverlayBigLogoResId(getContext(),
                    layer.getLogoDrawableResName()
            );
            final String name = ResourceUtils.getString(layer.getNameStrResName(), getContext());
            mapOverlays.add(new MapOverlayItem(layer.getLayerDefinitionId(),
                    2,
                    1,
                    name,
                    logoId
            ));
        }
        // The upper-cased raster title header is added at index 0 only when at least one layer
        // survived filtering, so an empty result stays empty.
        if (!mapOverlays.isEmpty()) {
            mapOverlays.add(0, new MapOverlayItem(getContext().getString(R.string.raster_layers_title).toUpperCase(),
                    1));
        }
        return mapOverlays;
    }

    private List<MapOverlayItem> buildMapOverlayItemsForGeoOverlays(GeoOverlaysConfig geoOverlaysConfig) {
        final List<GeoOverlaysGroupConfig> overlayGroups = new ArrayList<>();
        geoOverlaysConfig.getGroups(overlayGroups);
        final List<MapOverlayItem> mapOverlays = new ArrayList<>();
        // Concatenates each group's header and items in group order. Groups with no enabled
        // overlay add nothing.
        for (GeoOverlaysGroupConfig overlaysGroup : overlayGroups) {
            List<MapOverlayItem> items = buidlMapOverlayItemsForGeoOverlayGroup(overlaysGroup);
            if (!items.isEmpty()) {
                mapOverlays.addAll(items);
            }
        }
        return mapOverlays;
    }

    private List<MapOverlayItem> buidlMapOverlayItemsForGeoOverlayGroup(GeoOverlaysGroupConfig overlaysGroup) {
        final List<MapOverlayItem> mapOverlays = new ArrayList<>();
        final List<GeoOverlayConfig> overlays = new ArrayList<>();
        overlaysGroup.getOverlays(overlays);
        for (GeoOverlayConfig overlay : overlays) {
            // Overlays whose feature is disabled in outFeatures are left out, as for raster
            // layers.
            if (AppFeaturesUtils.isFeatureEnable(overlay.getOverlayDefinitionId(), outFeatures, null)) {
                final int logoId = MapOverlaysConfigurationUtils.getOverlayBigLogoResId(getContext(),
                        overlay.getLogoDrawableResName()
                );
                final String name = ResourceUtils.getString(overlay.getNameStringResId(), getContext());

                mapOverlays.add(new MapOverlayItem(overlay.getOverlayDefinitionId(),
                        2,
                        2,
                        name,
                        logoId
                ));
            }
        }
        // Each group gets its own header at index 0 (2 is its overlay family), and only when the
        // group has a feature-enabled overlay. Empty groups leave no header.
        if (!mapOverlays.isEmpty()) {
            mapOverlays.add(0,
                    new MapOverlayItem(ResourceUtils.getString(overlaysGroup.getTitle(), getContext()).toUpperCase(),
                            2
                    ));
        }
        return mapOverlays;
    }

    /**
     * Asks geoOverlaySettings about each kept overlay id at build time. The result is cached in
     * enableGeoOverlayItems.
     */
    private List<String> getActiveGeoOverlayIds(List<MapOverlayItem> geoOverlaysItems) {
        final List<String> enableGeoOverlays = new ArrayList<>();
        for (MapOverlayItem geoOverlayItem : geoOverlaysItems) {
            // Header rows have the header type, so this filter drops group headers. Their ids
            // are not passed to isGeoOverlayEnabled.
            if (geoOverlayItem.getType() == 2
                    && geoOverlaySettings.isGeoOverlayEnabled(geoOverlayItem.getId())) {
                enableGeoOverlays.add(geoOverlayItem.getId());
            }
        }
        return enableGeoOverlays;
    }

    private void sendMapLayerChangedEvent(String id){
        final String type = getLayerType(id);
        LoggerProvider.getLogger().d(tag,
                "sendMapLayerChangedEvent :: " + type        );
        // The event is posted only when the id resolves to a raster layer config. Otherwise an
        // error is logged and the bus is not used.
        if (type != null){
            final AbstractAnalyticsEvent event = new MapSettingsLayersAnalyticsEventImpl().setMapLayerType(type);
            bus.post(event);
        } else {
            LoggerProvider.getLogger().e(tag,
                    " sendMapLayerChangedEvent :: type is null");
        }

    }

    private void sendGeoOverlayChangedEvent(String id){
        String type = getOverlayType(id);
        // Overlays are classified by their logo resource name: the "overlay" check runs first, so
        // a name containing both markers counts as an overlay. An id matching neither is only
        // logged.
        if(type != null){
            LoggerProvider.getLogger().d(tag,
                    "sendGeoOverlayChangedEvent :: " + type);
            final AbstractAnalyticsEvent event =
                    new MapSettingsOverlaysAnalyticsEventImpl().setOverlayType(type);
            bus.post(event);
        } else {
            // The second check covers watch and warning overlays, which post a separate analytics
            // event type.
            type = getWatchWarningType(id);
            if(type != null){
                LoggerProvider.getLogger().d(tag,
                        "sendGeoOverlayChangedEvent :: " + type);
                final AbstractAnalyticsEvent event =
                        new MapSettingsWatchWarningsAnalyticsEventImpl().setWatchWarningType(type);
                bus.post(event);
            } else {
                LoggerProvider.getLogger().e(tag,
                        " sendGeoOverlayChangedEvent :: type not found: " + id);
            }
        }
    }

    /**
     * Returns the layer's name string resource name as the analytics type, or null for a missing
     * config or unknown id.
     */
    private String getLayerType(String id){
        if (rasterLayersConfig != null){
            final RasterLayerConfig config = rasterLayersConfig.getRasterLayerById(id);
            if (config != null){
                return config.getNameStrResName();
            }
        }
        return null;
    }

    private String getOverlayType(String id){
        if (geoOverlaysConfig != null ) {
            final GeoOverlayConfig config = geoOverlaysConfig.getOverlayById(id);
            // The analytics type is the overlay's name string resource id, and only logo names
            // containing "overlay" qualify.
            if (config != null && config.getLogoDrawableResName().contains("overlay")) {
                return config.getNameStringResId();
            }
        }
        return null;
    }

    private String getWatchWarningType(String id){
        if (geoOverlaysConfig != null ) {
            final GeoOverlayConfig config = geoOverlaysConfig.getOverlayById(id);
            // Same lookup as getOverlayType, but it matches logo names containing
            // "watchesandwarnings".
            if (config != null && config.getLogoDrawableResName().contains("watchesandwarnings")) {
                return config.getNameStringResId();
            }
        }
        return null;
    }

    private List<String> getForbiddenGeoOverlayIds(List<MapOverlayItem> geoOverlayItems){
        final List<String> forbiddenGeoOverlays = new ArrayList<>();
        final Location location;
        // Uses the location known now. With none yet, null is passed to every forbidden check.
        if (locationInfo != null) {
            location = locationInfo.getLocation();
        } else {
            location = null;
        }
        for(MapOverlayItem item: geoOverlayItems){
            GeoBoundsConfig geoBoundsConfig = null;
            // Items with no matching overlay config are still checked, with null bounds and
            // isConUS false.
            GeoOverlayConfig geoOverlayConfig = geoOverlaysConfig.getOverlayById(item.getId());
            boolean isConUS = false;
            if ( geoOverlayConfig != null) {
                geoBoundsConfig = geoOverlayConfig.getGeoBoundsConfig();
                isConUS = geoOverlayConfig.isConUS();
            }
            // Whatever isOverlayForbidden returns for those arguments decides inclusion. The order
            // of geoOverlayItems is kept.
            if(OverlayUtils.isOverlayForbidden(geoBoundsConfig, isConUS, location )){
                forbiddenGeoOverlays.add(item.getId());
            }
        }
        return forbiddenGeoOverlays;
    }
}
