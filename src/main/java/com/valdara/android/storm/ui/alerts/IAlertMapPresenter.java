package com.valdara.android.storm.ui.alerts;

import com.valdara.android.storm.ui.IFragmentPresenter;

/**
 * Presenter for the alert map; the view reports readiness, size changes and the selected alert
 * type here.
 */
public interface IAlertMapPresenter extends IFragmentPresenter {

    void onMapReady();

    /**
     * Notifies the presenter about current map visible region size.
     *
     * @param widthPx  visible region width in px
     * @param heightPx visible region height in px
     */
    void onMapVisibleAreaSizeChanged(int widthPx, int heightPx);

    /**
     * The alertType value is an int code whose meaning is defined by the callers.
     */
    void onAlertTypeChanged(int alertType);
}
