/*
 * Gives the presenter a widget id through a single setter.
 */
package com.valdara.android.storm.ui.locationscreen;

interface IWidgetLocationScreenPresenter {

    void setWidgetId(int widgetId);

}
