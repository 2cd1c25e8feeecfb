/*
 * Callback told the name of a permission for which a rationale should be shown.
 */
package com.valdara.android.storm.ui;

public interface OnShowPermissionRationaleListener {
    void onShowPermissionRationale(String permission);
}
