package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import android.content.Intent;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;

import com.valdara.android.storm.app.TemperatureUnits;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Interface for widget configuration presenter
 */

public interface IWidgetConfigurationPresenter extends IWidgetActivityPresenter {

    /**
     * Constants for popups menu types
     */
    @IntDef({ LOCATION_POPUP, REFRESH_INTERVAL_POPUP, ICON_TYPE_POPUP })
    @Retention(value = RetentionPolicy.SOURCE)
    @interface IPopupType{}
    /**
     * Popup type ids used by displayPopUpMenu to pick the anchor view. They must stay distinct,
     * since subclasses switch on them and pass unknown values to the superclass.
     */
    int LOCATION_POPUP = 1;
    /**
     * Handled by the base configuration activity; only ICON_TYPE_POPUP is intercepted by the
     * status bar screen.
     */
    int REFRESH_INTERVAL_POPUP = 2;
    /**
     * Shown only from the status bar screen, anchored to the icon type title.
     */
    int ICON_TYPE_POPUP = 3;

    /**
     * Handles select location action
     */
    void onSelectLocationClicked();

    /**
     * Handles select refresh interval action
     */
    void onSelectRefreshIntervalClicked();

    /**
     * Handles select temperature units action
     *
     * @param tempUnits - temperature units
     */
    void onTemepratureUnitsSelected(TemperatureUnits tempUnits);

    /**
     * Handles select text color action
     *
     * @param color - selected text color
     */
    void onTextColorSelected(@ColorInt int color);

    /**
     * Handles request result events
     *
     * @param requestCode - request code
     * @param resultCode  - result code
     * @param data        - intent
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Handles requests permissions result
     *
     * @param requestCode  - request code
     * @param permissions  - list of permissions
     * @param grantResults - list of grant results
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Called after user press the color selection screen
     */
    void onTextColorSelectorClicked();

    /**
     * Handles select background type action
     *
     * @param backgroundType - selected type
     */
    void onBackgroundTypeSelected(int backgroundType);

    /**
     * Handles "Back" button press action
     */
    void onBackPressed();

    /**
     * Handles click at "Save" button
     */
    void onSaveClicked();

    /**
     * Handles click at "Don't save" button
     */
    void onNoSaveClicked();

    /**
     * Handles save action
     */
    void onSaveActionSelected();

}
