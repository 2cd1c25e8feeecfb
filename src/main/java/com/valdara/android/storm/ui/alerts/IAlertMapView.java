package com.valdara.android.storm.ui.alerts;

import android.support.annotation.NonNull;

import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.ui.IFragmentView;
import com.valdara.android.weather.maplibrary.dataprovider.ITilesDataProvider;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;

/**
 * View side of the alert map, which handles raster overlays, lightning display and the alert
 * detail camera.
 */
public interface IAlertMapView extends IFragmentView {

    void setMapType(int mapType);

    /**
     * Adds raster layer.
     *
     * @param overlayId         the id of the overlay
     * @param minZoom           min zoom
     * @param maxZoom           max zoom
     * @param mapOverlaysConfig the map overlays config
     * @param tilesUrl          the url for fetching the tile
     * @param tilesDataProvider the tiles data provider
     */
    void addRasterLayerOverlay(final @NonNull String overlayId,
                               final float minZoom,
                               final float maxZoom,
                               final IMapOverlaysConfig mapOverlaysConfig,
                               final String tilesUrl,
                               final ITilesDataProvider tilesDataProvider);

    /**
     * Invalidates raster layer
     *
     * @param overlayId       the id of the overlay
     */
    void invalidateRasterLayerOverlay(final @NonNull String overlayId);

    /**
     * Removes raster layer.
     *
     * @param overlayId the id of the overlay
     */
    void removeRasterLayerOverlay(final @NonNull String overlayId);

    /**
     * Draws lightning from the given info; enableLightningOverlay and disableLightningOverlay
     * toggle the layer separately.
     */
    void showLightnings(LightningAlertInfo lightningAlertInfo);

    /**
     * Starts the detail map at this latitude and longitude with the given zoom, showing distances
     * in the given units.
     */
    void showAlertDetails(double startCoordinatesLatitude, double startCoordinatesLongitude,
            DistanceUnits currentUnits, float startZoom);

    void disableLightningOverlay();

    void enableLightningOverlay();
}
