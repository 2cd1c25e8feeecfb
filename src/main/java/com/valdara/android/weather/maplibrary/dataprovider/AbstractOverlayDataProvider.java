/*
 * Gives overlay data providers a shared base that holds a provider alias and a data helper. It
 * adds the alias's configured raster layer IDs and geo feature IDs to a request Bundle. The Bundle
 * keys start with the concrete subclass's simple name, so parameters from different provider
 * classes do not overwrite each other in one Bundle. Two providers are equal only when they have
 * the same runtime class and the same alias reference.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.os.Bundle;
import android.os.Parcel;

import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.dataprovider.exception.XmlParseException;

import java.util.Set;

abstract class AbstractOverlayDataProvider implements ITilesDataProvider, IGeoDataProvider {

    /**
     * getClass() resolves to the concrete subclass on each instance. The PARAM keys below read
     * mTag, so they must be declared after it. For a subclass named RadarProvider, the layer key
     * would be "RadarProvider_configured_layer_ids".
     */
    protected final String mTag = getClass().getSimpleName();
    protected final String PARAM_CONFIGURED_LAYER_IDS =
            mTag + "_configured_layer_ids";
    protected final String PARAM_CONFIGURED_GEO_FEATURE_IDS =
            mTag + "_configured_geo_features";

    protected final OverlayDataProvider mProviderAlias;
    protected final IOverlayDataProviderDataHelper mDataHelper;

    AbstractOverlayDataProvider(OverlayDataProvider providerAlias,
                                IOverlayDataProviderDataHelper dataHelper) {
        mProviderAlias = providerAlias;
        mDataHelper = dataHelper;
    }

    @Override
    public void putTileMapsRequestParams(Bundle requestParams, IMapOverlaysConfig settings)
            throws XmlParseException, ConnectionException {
        // Asks the configuration for the layer IDs registered under this provider's alias and
        // stores them as a String array, which a Bundle can hold where it cannot hold a Set.
        Set<String> configuredLayerIds = settings.getConfiguredRasterLayerIDs(mProviderAlias);
        requestParams.putStringArray(
                PARAM_CONFIGURED_LAYER_IDS,
                configuredLayerIds.toArray(new String[configuredLayerIds.size()]));
    }

    @Override
    public void putGeoFeaturesRequestParams(Bundle requestParams,
                                            IMapOverlaysConfig settings)
            throws XmlParseException, ConnectionException {
        Set<String> configuredGeoFeatures = settings.getConfiguredGeoFeatureIds(mProviderAlias);
        requestParams.putStringArray(
                PARAM_CONFIGURED_GEO_FEATURE_IDS,
                configuredGeoFeatures.toArray(new String[configuredGeoFeatures.size()]));
    }

    @Override
    public IOverlayDataProviderDataHelper getDataHelper() {
        return mDataHelper;
    }

    @Override
    public boolean isFutureDisplayModeSupported() {
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime
                * result
                + ((mProviderAlias == null) ? 0 : mProviderAlias.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        AbstractOverlayDataProvider other = (AbstractOverlayDataProvider) obj;
        // Compares the aliases by reference rather than with equals().
        if (mProviderAlias != other.mProviderAlias) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
