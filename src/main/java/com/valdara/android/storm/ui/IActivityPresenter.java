/*
 * Presenter contract mirroring the activity lifecycle, plus a theme request the hosting activity
 * makes before inflating its layout.
 */
package com.valdara.android.storm.ui;

import android.os.Bundle;

public interface IActivityPresenter extends IPresenter {

    void onAppThemeRequest();

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onResume();

    void onPostResume();

    void onPause();

    void onStop();

    void onDestroy();
}
