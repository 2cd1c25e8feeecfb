/*
 * Lets a caller switch every alerting type on or off at once.
 */
package com.valdara.android.storm.ui.settingsscreen;

interface IAlertingTypesEnablingManager {

    void setAllAlertingTypesEnabledFromStart(boolean isToSelected);

}
