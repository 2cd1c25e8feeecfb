/*
 * Holds per-widget appearance settings: font color, background type, zoom level, refresh interval
 * and a configured flag, plus a clear method. The refresh interval is set as an int but read back
 * as a WidgetRefreshInterval.
 */
package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IWidgetUiSettings {

    int DEFAULT_BACKGROUND_TYPE = 1;

    int TEMPERATURE_COLOR_BACKGROUND = 2;

    int TRANSPARENT_BACKGROUND = 3;

    /**
     * This is the default font color value. It is kept apart from the background codes 1 to 3 that
     * WidgetBackgroundType allows.
     */
    int DEFAULT_TEXT_COLOR = -1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DEFAULT_BACKGROUND_TYPE, TEMPERATURE_COLOR_BACKGROUND, TRANSPARENT_BACKGROUND})
    @interface WidgetBackgroundType {
    }

    interface IWidgetUISettingsListener {
        void onNavigationSettingsChanged(IWidgetUiSettings settings);
    }

    int getFontColor();

    void setFontColor(int color);

    @WidgetBackgroundType
    int getBackgroundType();

    void setBackgroundType(@WidgetBackgroundType int backgroundType);

    int getZoomLevel();

    void setZoomLevel(int zoomLevel);

    WidgetRefreshInterval getRefreshInterval();

    void setRefreshInterval(int howOften);

    void clear();

    boolean isConfigured();

    void setConfigured(boolean isConfigured);
}
