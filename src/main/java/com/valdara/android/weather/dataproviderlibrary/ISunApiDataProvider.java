package com.valdara.android.weather.dataproviderlibrary;

/**
 * Interface defining external Sunapi data provider
 *
 * @see com.valdara.android.weather.dataproviderlibrary.IDataProvider
 */
public interface ISunApiDataProvider extends IDataProvider {
}
