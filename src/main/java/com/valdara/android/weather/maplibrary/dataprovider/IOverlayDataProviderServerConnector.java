package com.valdara.android.weather.maplibrary.dataprovider;

import android.os.Bundle;

import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;
import com.valdara.android.weather.maplibrary.dataprovider.model.IGeoFeature;
import com.valdara.android.weather.maplibrary.dataprovider.model.ITileMap;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

import java.util.Map;

/**
 * Defines capabilities of the object which provides functionality to connect to
 * overlay provider server;<br>
 * defines abstract methods to compose URL of the request.<br>
 * The action above can be different obviously for different providers:
 * for instance, each provider might require different set of parameters
 * which passed in service request as bundle
 */
public interface IOverlayDataProviderServerConnector
{
    /**
     * Initialize bundle object which will be used as carrier of required
     * parameters to initiate tile maps request
     * @param serviceRequestParamsBundle - bundle which should be initialized
     * for composing tile maps request
     * @param mapOverlaysConfig - map overlay configuration object which
     * contains different settings 
     */
    void putTileMapsRequestParams(Bundle serviceRequestParamsBundle,
    		IMapOverlaysConfig mapOverlaysConfig);

    /**
     * Compose URL to perform request for list of available tiles
     * @param dataHolder - overlay data provider data holder which contains
     * info about all available GEO features and tile maps for the selected region
     * @return URL to request required tiles or null if can't compose URL
     */
    String getTileMapsRequestUrl(Bundle serviceRequestParamsBundle,
            OverlayDataProviderDataHolder dataHolder) throws ConnectionException;
    
    /**
     * Compose URL to request tile image
     * @param x - tile X coordinate
     * @param y - tile Y coordinate
     * @param zoom - tile zoom
     * @param tileMap - tile map
     * @param mapOverlaysConfig - map overlay configuration object which
     * contains different settings 
     * @return URL to request for tile image or null if can't compose URL
     */
    String getTileRequestUrl(int x, int y, int zoom, ITileMap tileMap,
            IMapOverlaysConfig mapOverlaysConfig);
    
    /**
     * Initialize bundle object which will be used as carrier of required
     * parameters to initiate GEO features request
     * @param serviceRequestParamsBundle - bundle which should be initialized
     * for composing GEO features request
     * @param mapOverlaysConfig - map overlay configuration object which
     * contains different settings
     */
    void putGeoFeaturesRequestParams(Bundle serviceRequestParamsBundle,
    		IMapOverlaysConfig mapOverlaysConfig);
    
    /**
     * Compose URL to request version of GEO data available for the region
     * @param serviceRequestParamsBundle - bundle which contains request parameters
     * provided by overlay data provider service
     * @param dataHolder - overlay data provider data holder which contains
     * info about all available GEO features and tile maps for the selected region
     * @return URL to request required GEO data or null if can't compose URL    
     */
    String getGeoFeaturesRequestUrl(Bundle serviceRequestParamsBundle,
            OverlayDataProviderDataHolder dataHolder) throws ConnectionException;
    
    /**
     * Compose URL to request GEO data for the region min area which containing the input geofeature
     * in the GEO data collection versions list.
     *
     * @param selectedGeoFeature - selected geofeature to indicate the region
     * min area for which data will be loaded
     * @param mapVisibleAreaBounds - current map bounds
     * @param mapZoom - zoom level of the map
     * @param mapVisibleAreaWidth - map width
     * @param mapVisibleAreaHeight - map height
     * @param mapOverlaysConfig - map overlay configuration object which
     * contains different settings
     * @param geoDataRequestParams - geodata request parameters map
     * @return URL to request GEO data file or null if can't compose URL
     */
    String getGeoDataRequestUrl(IGeoFeature selectedGeoFeature, GEOBounds mapVisibleAreaBounds,
            float mapZoom, int mapVisibleAreaWidth, int mapVisibleAreaHeight,
            IMapOverlaysConfig mapOverlaysConfig, Map<String, String> geoDataRequestParams);


    /**
     * Fill request parameters map with appropriate necessary param values
     * @param geoDataRequestParams - request parameters map to fill
     * @param dataCollection geo data collection
     */
    void putGeoDataRequestParams(Map<String, String> geoDataRequestParams,
                                        GeoDataCollection dataCollection);
}
