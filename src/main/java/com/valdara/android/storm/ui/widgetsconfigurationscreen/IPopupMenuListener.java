/*
 * Popup menu callbacks: the id of the chosen item, or dismissal.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

interface IPopupMenuListener {
    void onItemSelected(int itemId);
    void onMenuDismissed();
}
