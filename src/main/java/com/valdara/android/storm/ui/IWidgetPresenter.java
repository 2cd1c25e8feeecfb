/*
 * Presenter for a widget, given its view and then the widget's id and type.
 */
package com.valdara.android.storm.ui;

import com.valdara.android.storm.app.WidgetType;

public interface IWidgetPresenter {

    void setView(IView view);

    void setWidgetParams(int widgetId, WidgetType widgetType);
}
