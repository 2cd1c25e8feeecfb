package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import com.valdara.android.storm.location.database.dao.LocationInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds current location data.
 * To subscribe on updates add instance of the {@link IDataListener} into {@link IDataHolder} and remove in case when there is no needs to receive
 * updates.
 */
public interface ICurrentLocationDataHolder extends ILoadableDataHolder<LocationInfo> {

    interface ILocationLoadingFailedListener {

        void onLocationLoadingFailed(ICurrentLocationDataHolder currentLocationDataHolder,
                                     @ErrorType int errorType);
    }

    @IntDef({ERROR_TYPE_NONE, ERROR_TYPE_SERVICE_DISABLE,
            ERROR_TYPE_EXECUTION_ERROR, ERROR_TYPE_PERMISSION_DENIED, ERROR_TYPE_NOT_APPROPRIATE_LOCATION_MODE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorType {
    }

    /**
     * NONE is -1, and 0 is not used, so a zero error type is not valid.
     */
    int ERROR_TYPE_NONE = -1;

    int ERROR_TYPE_SERVICE_DISABLE = 1;

    int ERROR_TYPE_EXECUTION_ERROR = 2;

    int ERROR_TYPE_PERMISSION_DENIED = 3;
    /**
     * Used when the location mode does not allow the request to succeed, for example an execution
     * error in device-only mode.
     */
    int ERROR_TYPE_NOT_APPROPRIATE_LOCATION_MODE = 4;

    void addLocationLoadingFailedListener(ILocationLoadingFailedListener listener);

    void removeLocationLoadingFailedListener(ILocationLoadingFailedListener listener);
}
