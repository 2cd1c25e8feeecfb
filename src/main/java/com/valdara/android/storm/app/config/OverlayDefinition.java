/*
 * Holds one overlay read from configuration: its id, its geo data provider and that provider's
 * string parameters. The setters are package-private, so only code in this package fills it in.
 * getGeoFeatureId asks the provider's data helper to derive an id from the parameters. Equality
 * and hashing use only the id and the parameters, never the provider.
 */
package com.valdara.android.storm.app.config;

import com.valdara.android.weather.maplibrary.dataprovider.IGeoDataProvider;

import java.util.Map;

public class OverlayDefinition
{
	private String id;

	private IGeoDataProvider dataProvider;

	private Map<String, String> dataProviderParameters;

	public String getId()
	{
		return id;
	}

	void setId(String id)
	{
		this.id = id;
	}

	public IGeoDataProvider getDataProvider()
	{
		return dataProvider;
	}

	void setDataProvider(IGeoDataProvider dataProvider)
	{
		this.dataProvider = dataProvider;
	}

	public Map<String, String> getDataProviderParameters()
	{
		return dataProviderParameters;
	}

	void setDataProviderParameters(Map<String, String> dataProviderParameters)
	{
		this.dataProviderParameters = dataProviderParameters;
	}

	/**
	 * extracts geo feature id from parameters
	 * @return geo feature id as string
	 */
	public String getGeoFeatureId()
	{
		// Returns null when no provider is set, for example when the overlay's DataProvider type
		// was not recognised during parsing.
		return dataProvider != null ? dataProvider.getDataHelper().getGeoFeatureId(dataProviderParameters) : null;
	}
	/**
	 * Built from the same two fields as equals, so two overlays that differ only in their provider
	 * are equal and hash alike.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((dataProviderParameters == null) ? 0 : dataProviderParameters.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		OverlayDefinition other = (OverlayDefinition) obj;
		if (dataProviderParameters == null)
		{
			if (other.dataProviderParameters != null) return false;
		} else if (!dataProviderParameters.equals(other.dataProviderParameters)) return false;
		if (id == null)
		{
			if (other.id != null) return false;
		} else if (!id.equals(other.id)) return false;
		return true;
	}
	
	
}
