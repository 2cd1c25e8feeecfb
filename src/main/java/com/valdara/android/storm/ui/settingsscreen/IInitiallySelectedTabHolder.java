/*
 * Receives the tab index the settings screen should show first.
 */
package com.valdara.android.storm.ui.settingsscreen;

interface IInitiallySelectedTabHolder {
    void setInitiallySelectedTab(int tabId);

}
