package com.valdara.android.storm.ui.homescreen;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.config.SpeedColorConfig;
import com.valdara.android.storm.ui.IFragmentView;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.dataprovider.ITilesDataProvider;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;

import java.util.Collection;

/**
 * Specifies API of map screen view.
 */
public interface IMapView extends IFragmentView {

    /**
     * Shows specific map type.
     *
     * @param mapType map type
     */
    void setMapType(int mapType);

    /**
     * Sets temperature units for the Wind Particles Overlay
     *
     * @param temperatureUnits {@link TemperatureUnits}
     */
    void applyTemperatureUnits(TemperatureUnits temperatureUnits);

    /**
     * Shows specific location on map.
     *
     * @param latitude  latitude of the location
     * @param longitude longitude of the location
     * @param isLocationChanged whether the location has changed
     */
    void showLocation(double latitude, double longitude, boolean isLocationChanged);

    /**
     * An overlay is named by its id and data type; removeGeoOverlay and showGeoData must use the
     * same pair to reach it.
     */
    void addGeoOverlay(String geoId, GeoDataType geoDataType);

    void removeGeoOverlay(String geoId, GeoDataType geoDataType);

    void showGeoData(String geoOverlayID, GeoDataType geoOverlayType, GeoDataCollection geoData);

    /**
     * Shows range rings around specified location.
     * @param latitude  latitude of the location
     * @param longitude longitude of the location
     * @param distanceUnits distance units of ring
     */
    void showRangeRings(double latitude, double longitude, DistanceUnits distanceUnits);

    void hideRangeRings();

    /**
     * The overlay id is the key for invalidate, remove and transparency calls, so it must stay
     * stable for the overlay's lifetime. Alpha and zIndex control blending and stacking against
     * other overlays.
     */
    void addRasterLayerOverlay(@NonNull String overlayId, float alpha, float zIndex,
                               IMapOverlaysConfig mapOverlaysConfig, String timeFormat,
                               ITilesDataProvider tilesDataProvider,
                               int cacheSize, boolean debug);

    void invalidateRasterLayerOverlay(@NonNull String overlayId);

    void removeRasterLayerOverlay(@NonNull String overlayId);

    /**
     * Changes opacity only; the tiles are not reloaded.
     */
    void setRasterLayerOverlayTransparency(@NonNull String overlayId, float alpha);

    /**
     * The ordinal tells rings apart when several share one center; clearMapOverlayRings removes
     * them all at once.
     */
    void addMapOverlayRing(double centerLatitude, double centerLongitude, DistanceUnits units,
                           int ordinal, int color, String label);

    void clearMapOverlayRings();

    /**
     * Speed colors for wind particles; set them together with the image before enabling the
     * overlay.
     */
    void setWindParticlesColorConfig(Collection<SpeedColorConfig> geoOverlayColorMaps);

    void setWindParticlesImage(Bitmap windParticlesImage);

    void enableWindParticlesOverlay();

    void disableWindParticlesOverlay();
}
