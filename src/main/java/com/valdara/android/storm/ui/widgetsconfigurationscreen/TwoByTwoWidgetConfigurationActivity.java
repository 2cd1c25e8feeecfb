/*
 * Configures a 2x2 home screen widget through the shared configuration activity, using the generic
 * configuration presenter and the widget settings layout. The parent drives the screen; this class
 * supplies the widget type, layout and presenter, and in notifyWidgetProvider sends an explicit
 * update broadcast for this widget instance.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.widgets.AdaptiveWidgetTwoByTwo;

import javax.inject.Inject;

/**
 * Activity for 2x2 widget configuration screen
 */

public class TwoByTwoWidgetConfigurationActivity extends ConfigurationActivity {

    /**
     * Filled by onInjectComponents and returned by getPresenter, which is how the parent reaches
     * the presenter.
     */
    @Inject
    IWidgetConfigurationPresenter presenter;

    @Override
    protected void onInjectComponents(StormApp stormApp) {
        stormApp.getWidgetsComponent().inject(this);
    }

    @Override
    protected WidgetType initWidgetType() {
        return WidgetType.WIDGET_2x2;
    }

    @Override
    protected void notifyWidgetProvider() {
        // The intent names AdaptiveWidgetTwoByTwo directly, so only that provider receives it, and
        // carries only this instance's id from getWidgetId, with update type 100 and the
        // reschedule flag set.
        final Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this,
                AdaptiveWidgetTwoByTwo.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{getWidgetId()});
        intent.putExtra("WidgetDataLoadingIntentService.KEY_UPDATE_TYPE", 100);
        intent.putExtra("WidgetDataLoadingIntentService.KEY_RESCHEDULE_UPDATE", true);
        sendBroadcast(intent);
    }

    @Override
    protected IWidgetConfigurationPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_widget_settings;
    }
}
