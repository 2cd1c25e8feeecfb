/*
 * Reports whether the app currently holds one given runtime permission.
 */
package com.valdara.android.storm.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionsUtils {

	private PermissionsUtils() {
	}

	/**
	 * checkSelfPermission on Context exists only from API 23; the annotation only quiets lint, so
	 * callers must keep older devices away from this call.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean isPermissionGranted(Context context, String permission) {
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
