package com.valdara.android.weather.dataproviderlibrary;

/**
 * Interface defining external Intellicast data provider
 *
 * @see IDataProvider
 */
public interface IIntellicastDataProvider extends IDataProvider {
}
