/*
 * Pairs a layer id with a tile data provider and the string parameters passed to it. The setters
 * are package-private, so only code in this package can call them, while subclasses can reach the
 * protected id and dataProvider directly. The layer identifier is computed on demand by handing
 * the stored parameters to the provider's data helper.
 */
package com.valdara.android.storm.app.config;

import com.valdara.android.weather.maplibrary.dataprovider.IOverlayDataProviderDataHelper;
import com.valdara.android.weather.maplibrary.dataprovider.ITilesDataProvider;

import java.util.Map;

/**
 * Class represents layer definition configuration. It stores its id, data provider and
 * data provider's parameters.
 */
public class LayerDefinition {
    protected String id;
    protected ITilesDataProvider dataProvider;
    private Map<String, String> dataProviderParameters;

    public String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    public ITilesDataProvider getDataProvider() {
        return dataProvider;
    }

    void setDataProvider(ITilesDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public IOverlayDataProviderDataHelper getDataProviderDataHelper() {
        // Calls through dataProvider without a null check, so setDataProvider must have run first.
        return dataProvider.getDataHelper();
    }

    public Map<String, String> getDataProviderParameters() {
        return dataProviderParameters;
    }

    void setDataProviderParameters(Map<String, String> dataProviderParameters) {
        this.dataProviderParameters = dataProviderParameters;
    }

    public String getLayerIdentifier() {
        // Returns null when no provider is set rather than calling into it.
        return dataProvider != null ? dataProvider.getDataHelper().getLayerIdentifier(dataProviderParameters) : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [id = " + id + "; dataProvider = "
            + dataProvider + "; dataProviderParameters = " + dataProviderParameters + "]";
    }

    @Override
    public int hashCode() {
        // Hashes only the parameters and the id, matching equals; the data provider is left out of
        // both.
        final int prime = 31;
        int result = 1;
        result = prime * result
            + ((dataProviderParameters == null) ? 0 : dataProviderParameters.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means a subclass instance never equals a plain LayerDefinition,
        // even with the same id and parameters.
        if (getClass() != obj.getClass())
            return false;
        LayerDefinition other = (LayerDefinition) obj;
        if (dataProviderParameters == null) {
            if (other.dataProviderParameters != null)
                return false;
        } else if (!dataProviderParameters.equals(other.dataProviderParameters))
            return false;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }
}
