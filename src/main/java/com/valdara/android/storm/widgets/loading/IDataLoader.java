/*
 * Defines how one kind of widget data is loaded for a location. A caller sets a listener and then
 * calls loadData or skipDataLoading. The loader reports back through the listener's finished or
 * failed callback.
 */
package com.valdara.android.storm.widgets.loading;

import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

interface IDataLoader<T> {

	interface IDataLoaderListener<T> {

		void onDataLoadingFinished(T result, LocationInfo locationInfo);

		void onDataLoadingFailed(EventException eventException, LocationInfo locationInfo);
	}

	void setDataLoaderListener(IDataLoaderListener<T> dataLoaderListener);

	void loadData(String tag, LocationInfo locationInfo);

	void skipDataLoading();

}
