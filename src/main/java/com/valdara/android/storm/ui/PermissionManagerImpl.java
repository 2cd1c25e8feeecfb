/*
 * Runtime permission helper bound to one activity. It checks a permission, and when that
 * permission is not granted it asks the system for it, first notifying an optional listener if the
 * system says a rationale should be shown. Results arrive through the activity's
 * onRequestPermissionsResult.
 */
package com.valdara.android.storm.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionManagerImpl implements IPermissionsManager {
    private static final String TAG = PermissionManagerImpl.class.getSimpleName();
    private Activity activity;
    private OnShowPermissionRationaleListener onShowPermissionRationaleListener;

    public PermissionManagerImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param permission - the name of the permission, e.g {@link android.Manifest.permission#ACCESS_FINE_LOCATION}
     *                   or {@link android.Manifest.permission#ACCESS_COARSE_LOCATION}
     *                   NOTE: All permissions that are not signature-protected and dangerous:
     *                   {@link android.Manifest.permission_group#LOCATION}
     */
    @TargetApi(23)
    @Override
    public void requestPermission(int request_code, String permission) {
        // Already-granted permissions return without any request. Otherwise the rationale listener
        // fires only when the system asks for a rationale and a listener is set, and the request
        // is made either way. For example, asking again after one denial notifies the listener,
        // then requests again.
        if (!isPermissionGranted(permission)) {
            // should we show an explanation?
            if (activity.shouldShowRequestPermissionRationale(permission) && (onShowPermissionRationaleListener != null)) {
                onShowPermissionRationaleListener.onShowPermissionRationale(permission);
            }
            // request the permission
            String[] permissions = new String[]{permission};
            activity.requestPermissions(permissions, request_code);
        }
    }

    @TargetApi(23)
    @Override
    public boolean isPermissionGranted(String permission) {
        // checkSelfPermission and requestPermissions are Activity methods from API level 23, the
        // level the TargetApi annotations name.
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void setOnShowPermissionRationaleListener(OnShowPermissionRationaleListener onShowPermissionRationaleListener) {
        this.onShowPermissionRationaleListener = onShowPermissionRationaleListener;
    }
}
