package com.valdara.android.storm.app;

import com.valdara.android.storm.ui.locationscreen.WidgetLocationScreenActivity;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.StatusBarConfigurationActivity;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.TwoByTwoWidgetConfigurationActivity;
import com.valdara.android.storm.widgets.AdaptiveWidgetTwoByTwo;
import com.valdara.android.storm.widgets.AppWidgetScheduleProvider;
import com.valdara.android.storm.widgets.ExternalsManualRefreshReceiver;
import com.valdara.android.storm.widgets.NetworkReceiver;
import com.valdara.android.storm.widgets.ScreenReceiver;
import com.valdara.android.storm.widgets.StatusBarNotificationProvider;
import com.valdara.android.storm.widgets.loading.WidgetDataLoadingIntentService;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Component for widgets
 */
@Singleton
@Component(modules = {AppModule.class, PresentersModule.class, DefaultAppSettingsModule.class,
        WidgetsModule.class, AppLocationInfoSettingsModule.class})
public interface WidgetsComponent {

    /**
     * Injects to {@link DeviceBootCompletedProvider}
     */
    void inject(DeviceBootCompletedProvider provider);

    /**
     * Injects to {@link WidgetLocationScreenActivity}
     */
    void inject(WidgetLocationScreenActivity activity);

    /**
     * Injects to {@link StatusBarConfigurationActivity }
     */
    void inject(StatusBarConfigurationActivity activity);

    /**
     * Injects to {@link TwoByTwoWidgetConfigurationActivity}
     */
    void inject(TwoByTwoWidgetConfigurationActivity activity);

    /**
     * Injects to {@link AdaptiveWidgetTwoByTwo}
     */
    void inject(AdaptiveWidgetTwoByTwo widgetTwoByTwo);

    /**
     * Injects to {@link AppWidgetScheduleProvider}
     */
    void inject(AppWidgetScheduleProvider appWidgetScheduleProvider);

    /**
     * Injects to {@link ExternalsManualRefreshReceiver}
     */
    void inject(ExternalsManualRefreshReceiver externalsManualRefreshReceiver);

    /**
     * Injects to {@link NetworkReceiver}
     */
    void inject(NetworkReceiver networkReceiver);

    /**
     * Injects to {@link ScreenReceiver}
     */
    void inject(ScreenReceiver screenReceiver);

    /**
     * Injects to {@link StatusBarNotificationProvider}
     */
    void inject(StatusBarNotificationProvider statusBarNotificationProvider);

    /**
     * Injects to {@link WidgetDataLoadingIntentService}
     */
    void inject(WidgetDataLoadingIntentService widgetDataLoadingIntentService);
}
