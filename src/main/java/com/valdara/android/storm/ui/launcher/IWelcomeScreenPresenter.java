package com.valdara.android.storm.ui.launcher;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.valdara.android.storm.ui.IFragmentPresenter;

/**
 * Receives the welcome screen's location choices and their permission and activity results.
 */
public interface IWelcomeScreenPresenter extends IFragmentPresenter {
    void onLocationModeChangeUnavalable();

    void onGpsLocationSelected();

    void onSpecificLocationSelected();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults);
}
