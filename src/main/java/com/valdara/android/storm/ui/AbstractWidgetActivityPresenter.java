/*
 * Activity presenter that also keeps the id and type of the widget being configured, passing the
 * context and theme settings to its parent.
 */
package com.valdara.android.storm.ui;

import android.content.Context;

import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.IWidgetActivityPresenter;

public abstract class AbstractWidgetActivityPresenter extends AbstractActivityPresenter
        implements IWidgetActivityPresenter{

    private WidgetType widgetType;
    private int widgetId;

    public AbstractWidgetActivityPresenter(Context context,
                                           IAppThemeSettings appThemeSettings) {
        super(context, appThemeSettings);
    }

    @Override
    public void setWidgetParams(int widgetId, WidgetType widgetType) {
        this.widgetId = widgetId;
        this.widgetType = widgetType;
        // Called after both fields are stored, so the subclass hook can already read getWidgetId
        // and getWidgetType. Nothing here checks the id, so the hook may receive
        // INVALID_APPWIDGET_ID.
        initWidgetSettings(widgetId);
    }

    protected abstract void initWidgetSettings(int widgetId);

    protected int getWidgetId() {
        return widgetId;
    }

    protected WidgetType getWidgetType() {
        return widgetType;
    }

}
