/*
 * Lets a fragment receive permission request results that its hosting activity passes on to it.
 */
package com.valdara.android.storm.ui;

public interface IRequestPermissionsResultListeningFragment {
    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
}
