/*
 * Builds the row of quick-pick toggles from the stored order of overlay ids and keeps their
 * enabled and forbidden flags in step with map settings and the current location. Each id is
 * looked up first in the raster layer configs and then in the geo overlay configs. onStart
 * registers three listeners and the bus, then builds and displays the list, and onStop removes
 * them again. A location change rebuilds the whole list, while raster or geo setting changes flip
 * flags on the existing items in place. User toggles go through onQuickPickStateChanged, which
 * writes to the settings objects and posts analytics.
 */
package com.valdara.android.storm.ui.quickpicks;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.QuickPicksAnalyticsEventImpl;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IGeoOverlaySettings;
import com.valdara.android.storm.app.IMapLayerSettings;
import com.valdara.android.storm.app.IQuickPicksOrderHolder;
import com.valdara.android.storm.app.config.GeoBoundsConfig;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.RasterLayerConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.ui.NotifyMapOverlayIsForbiddenEvent;
import com.valdara.android.storm.ui.OnMapExpandEvent;
import com.valdara.android.storm.utils.DeviceUtils;
import com.valdara.android.storm.utils.MapOverlaysConfigurationUtils;
import com.valdara.android.storm.utils.OverlayUtils;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the {@link IQuickPicksPresenter}
 */
public class QuickPicksPresenterImpl extends AbstractFragmentPresenter implements IQuickPicksPresenter {

    private final IQuickPicksOrderHolder quickPicksOrderHolder;
    private final RasterLayersConfig rasterLayersConfig;
    private final GeoOverlaysConfig geoOverlaysConfig;
    private final IMapLayerSettings mapLayerSettings;
    private final IGeoOverlaySettings geoOverlaySettings;
    private final IDataHolder<LocationInfo> currentLocationInfoHolder;
    private final Bus bus;
    /**
     * Items currently shown. This is null until onStart builds it, which is why both settings
     * listeners check for null first. The listeners change these item objects and then redisplay
     * the same list.
     */
    private List<HomeScreenQuickPickItem> homeScreenQuickPickItems;
    /**
     * Last location received from the holder, read when items are built to compute each forbidden
     * flag. It stays null until the holder delivers data.
     */
    private LocationInfo locationInfo;

    /**
     * Rebuilds and redisplays every item when the location changes, because each item's forbidden
     * flag depends on the location. Data equal to the stored value is ignored, so the list is not
     * rebuilt for nothing.
     */
    private final IDataHolder.IDataListener<LocationInfo> currentLocationInfoListener =
            new IDataHolder.IDataListener<LocationInfo>() {
                @Override
                public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
                    // A null stored value always leads to a rebuild, even when the new data is
                    // also null.
                    if (locationInfo == null || !locationInfo.equals(data)) {
                        LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + holder
                                + ", data = " + data);
                        locationInfo = data;
                        List<String> quickPicksOrder = new ArrayList<>();
                        // The holder fills the list it is given instead of returning one.
                        quickPicksOrderHolder.getQuickPicksOrder(quickPicksOrder);
                        homeScreenQuickPickItems = buildSmallQuickPickItems(quickPicksOrder);
                        getView().displayQuickPicks(homeScreenQuickPickItems);
                    } else {
                        LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + holder
                                + ", data = " + data + "; skipping, location is already set");
                    }
                }
            };

    /**
     * Reacts to a geo overlay being switched on or off by updating the matching type-2 item and
     * redrawing.
     */
    private final IGeoOverlaySettings.IGeoOverlaySettingsListener geoOverlaySettingsListener =
            new IGeoOverlaySettings.IGeoOverlaySettingsListener() {
                @Override
                public void onGeoOverlayCategoryStateChanged(String activeGeoOverlayId,
                                                             String activeGeoOverlayCategoryId,
                                                             boolean enable) {

                    // There is nothing to update before onStart has built the list.
                    if (homeScreenQuickPickItems != null) {
                        for (HomeScreenQuickPickItem homeScreenQuickPickItem : homeScreenQuickPickItems) {
                            // type 2 is a geo overlay
                            if (homeScreenQuickPickItem.getMapOverlayType() == 2
                                    && homeScreenQuickPickItem.getMapOverlayId().equals(activeGeoOverlayId)) {
                                // Because of the break below, only the first item with a matching
                                // id is changed, and the view is redrawn once.
                                homeScreenQuickPickItem.setEnable(enable);
                                getView().displayQuickPicks(homeScreenQuickPickItems);
                                break;
                            }
                        }
                    }
                }
            };

    /**
     * Only one raster layer is active at a time. Every type-1 item is enabled exactly when its id
     * equals the new active id, so a null id disables them all.
     */
    private final IMapLayerSettings.IActiveRasterLayerListener activeRasterLayerListener =
            new IMapLayerSettings.IActiveRasterLayerListener() {
                @Override
                public void onActiveRasterLayerChanged(String newActiveRasterLayerId) {
                    if (homeScreenQuickPickItems != null) {
                        boolean needToRefresh = false;
                        for (HomeScreenQuickPickItem homeScreenQuickPickItem : homeScreenQuickPickItems) {
                            // type 1 is a raster layer
                            if (homeScreenQuickPickItem.getMapOverlayType() == 1) {
                                String rasterLayerId = homeScreenQuickPickItem.getMapOverlayId();
                                boolean enabled = rasterLayerId.equals(newActiveRasterLayerId);
                                homeScreenQuickPickItem.setEnable(enabled);
                                needToRefresh = true;
                            }
                        }
                        // The view is redrawn only when the list holds at least one raster item.
                        if (needToRefresh) {
                            getView().displayQuickPicks(homeScreenQuickPickItems);
                        }
                    }
                }
            };

    public QuickPicksPresenterImpl(IQuickPicksOrderHolder quickPicksOrderHolder, Context context,
                                   RasterLayersConfig rasterLayersConfig,
                                   GeoOverlaysConfig geoOverlaysConfig,
                                   IMapLayerSettings mapLayerSettings,
                                   IGeoOverlaySettings geoOverlaySettings,
                                   IDataHolder<LocationInfo> currentLocationInfoHolder,
                                   Bus bus) {
        super(context);
        this.quickPicksOrderHolder = quickPicksOrderHolder;
        this.rasterLayersConfig = rasterLayersConfig;
        this.geoOverlaysConfig = geoOverlaysConfig;
        this.mapLayerSettings = mapLayerSettings;
        this.geoOverlaySettings = geoOverlaySettings;
        this.currentLocationInfoHolder = currentLocationInfoHolder;
        this.bus = bus;
    }

    @Override
    public void onQuickPickStateChanged(String id, int type, boolean enable) {
        if (!DeviceUtils.isNetworkConnected(getContext())) {
            getView().displayErrorMessage(getContext().getString(R.string.network_connection_error));
            return;
        }
        getView().updateQuickPickArrowDownStatus();

        if (enable) {
            sendQuickPickEvent(id);
        }

        if (type == 1) {
            // Disabling a raster pick clears the active layer (null) rather than switching to
            // another layer.
            String idToSet = null;
            if(enable){
                idToSet = id;
            }
            mapLayerSettings.setActiveRasterLayerId(idToSet);
        } else {
            geoOverlaySettings.setGeoOverlayEnabled(id, null, enable);
        }

        getView().onQuickPickStateChanged();
    }

    @Override
    public void onNotifyQuickPickIsForbidden(String id) {
        // Passes the forbidden overlay id to other subscribers on the shared bus.
        NotifyMapOverlayIsForbiddenEvent event = new NotifyMapOverlayIsForbiddenEvent(id);
        bus.post(event);
    }

    /**
     * Tries the id as a raster layer first and then as a geo overlay. It posts one analytics event
     * carrying that config's name resource string; an id found in neither only logs an error.
     */
    private void sendQuickPickEvent(String id) {
        String type = getLayerType(id);
        if (type != null) {
            LoggerProvider.getLogger().d(tag, "sendQuickPickEvent :: " + type);
            AbstractAnalyticsEvent event = new QuickPicksAnalyticsEventImpl()
                    .setQuickPickType(type);
            bus.post(event);
            return;
        }
        type = getGeoOverlaysType(id);
        if (type != null) {
            LoggerProvider.getLogger().d(tag, "sendQuickPickEvent :: " + type);
            AbstractAnalyticsEvent event = new QuickPicksAnalyticsEventImpl()
                    .setQuickPickType(type);
            bus.post(event);
            return;
        }

        LoggerProvider.getLogger().e(tag, "sendQuickPickEvent: type not found for: " + id);
    }

    /**
     * Returns the raster layer's name resource string, or null when there is no config or no layer
     * with this id.
     */
    private String getLayerType(String id) {
        if (rasterLayersConfig != null) {
            RasterLayerConfig layer = rasterLayersConfig.getRasterLayerById(id);
            if (layer != null) {
                return layer.getNameStrResName();
            }
        }
        return null;
    }

    /**
     * Same lookup as getLayerType, but against the geo overlay configs.
     */
    private String getGeoOverlaysType(String id) {
        if (geoOverlaysConfig != null) {
            GeoOverlayConfig overlayConfig = geoOverlaysConfig.getOverlayById(id);
            if (overlayConfig != null) {
                return overlayConfig.getNameStringResId();
            }
        }
        return null;
    }

    @Override
    public void onStart() {
        // Registers the three listeners, and registers this object on the bus so onMapExpandEvent
        // is delivered. It then builds the list from the stored order and shows it.
        mapLayerSettings.addActiveRasterLayerListener(activeRasterLayerListener);
        geoOverlaySettings.addListener(geoOverlaySettingsListener);
        currentLocationInfoHolder.addDataListener(currentLocationInfoListener);
        bus.register(this);

        List<String> quickPicksOrder = new ArrayList<>();
        quickPicksOrderHolder.getQuickPicksOrder(quickPicksOrder);

        homeScreenQuickPickItems = buildSmallQuickPickItems(quickPicksOrder);
        getView().displayQuickPicks(homeScreenQuickPickItems);
    }

    @Override
    public void onStop() {
        // Undoes every registration made in onStart, so no callback reaches the view while
        // stopped.
        super.onStop();
        mapLayerSettings.removeActiveRasterLayerListener(activeRasterLayerListener);
        geoOverlaySettings.removeListener(geoOverlaySettingsListener);
        currentLocationInfoHolder.removeDataListener(currentLocationInfoListener);
        bus.unregister(this);
    }

    @Override
    protected IQuickPicksView getView() {
        return (IQuickPicksView) super.getView();
    }

    /**
     * Turns each non-empty id into an item and skips ids with no logo in either config. Type-1
     * items are enabled when their id is the active layer; type-2 items follow the geo overlay
     * setting. Example: for the order ["a", "", "b"], where "a" is the active raster layer and "b"
     * is unknown, the result is one enabled type-1 item for "a". The empty id is skipped and "b"
     * only logs a warning.
     */
    private List<HomeScreenQuickPickItem> buildSmallQuickPickItems(List<String> mapOverlaysOrder) {
        List<HomeScreenQuickPickItem> homeScreenQuickPickItems = new ArrayList<>();

        for (String id : mapOverlaysOrder) {
            if (!TextUtils.isEmpty(id)) {
                String logoName = null;
                int elementType = -1;
                RasterLayerConfig layerConfig = MapOverlaysConfigurationUtils
                        .getLayerConfigById(id, rasterLayersConfig);
                boolean enable;

                // The raster config takes precedence. If it exists but has no logo name, the id is
                // tried as a geo overlay next and can end up as type 2.
                if (layerConfig != null) {
                    elementType = 1;
                    logoName = layerConfig.getLogoDrawableResName();
                }

                //raster layer not found. Trying to find its id in geo overlays
                if (logoName == null) {
                    GeoOverlayConfig geoOverlayConfig = MapOverlaysConfigurationUtils
                            .getOverlayConfigById(id, geoOverlaysConfig);
                    if (geoOverlayConfig != null) {
                        elementType = 2;
                        logoName = geoOverlayConfig.getLogoDrawableResName();
                    }
                }

                if (logoName != null && elementType != -1) {
                    if (elementType == 1) {
                        String localActiveRasterLayerId = mapLayerSettings.getActiveRasterLayerId();
                        enable = id.equals(localActiveRasterLayerId);
                    } else { //GeoOverlay
                        enable = geoOverlaySettings.isGeoOverlayEnabled(id);
                    }

                    int logoResId = MapOverlaysConfigurationUtils.getOverlaySmallLogoResId(
                            getContext(), logoName);
                    // With no location data, a null location is passed to the forbidden check.
                    Location location = locationInfo != null ? locationInfo.getLocation() : null;
                    boolean isOverlayForbidden = false;

                    // The forbidden check looks the id up as a geo overlay directly. So a raster
                    // item whose id also names a geo overlay is checked against that overlay's
                    // bounds too.
                    GeoOverlayConfig geoOverlayConfig = geoOverlaysConfig.getOverlayById(id);
                    if (geoOverlayConfig != null) {
                        GeoBoundsConfig geoBoundsConfig = geoOverlayConfig.getGeoBoundsConfig();
                        isOverlayForbidden = OverlayUtils
                                .isOverlayForbidden(geoBoundsConfig, geoOverlayConfig.isConUS(),
                                        location);
                    }

                    HomeScreenQuickPickItem homeScreenQuickPickItem =
                            new HomeScreenQuickPickItem(id, elementType, logoResId, enable, isOverlayForbidden);
                    homeScreenQuickPickItems.add(homeScreenQuickPickItem);
                } else {
                    LoggerProvider.getLogger().w(tag,
                            "buildSmallQuickPickItems :: can't find logo for = '"
                                    + id + "'");
                }
            }

        }

        return homeScreenQuickPickItems;
    }

    /**
     * Delivered through the bus between onStart and onStop. It shows the arrow only while the map
     * is expanded.
     */
    @Subscribe
    public void onMapExpandEvent(OnMapExpandEvent event) {
        getView().setQuickPicksArrowVisible(event.isExpanded());
    }

}
