/*
 * Requests and checks runtime permissions, with an optional listener told when a rationale should
 * be shown.
 */
package com.valdara.android.storm.ui;

public interface IPermissionsManager {
    void requestPermission(int request_code, String permission);

    boolean isPermissionGranted(String permission);

    void setOnShowPermissionRationaleListener(OnShowPermissionRationaleListener onShowPermissionRationaleListener);
}
