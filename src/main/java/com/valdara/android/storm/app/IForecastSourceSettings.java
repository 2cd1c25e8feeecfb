package com.valdara.android.storm.app;

/**
 * Based on the data stored in {@link android.content.SharedPreferences}
 * Defines contract to set/get {@link ForecastSource}.
 *
 * @see IAppSettings
 */
public interface IForecastSourceSettings {

    /**
     * Gets current application forecast source.
     *
     * @return current application forecast source.
     */
    ForecastSource getForecastSource();

    /**
     * Sets current application forecast source and commits changes automatically.
     *
     * @param forecastSource the application forecast source to be stored.
     */
    void setForecastSource(ForecastSource forecastSource);

    /**
     * Notified with the new source after setForecastSource changes it.
     */
    interface IForecastSourceSettingsListener {
        void onCurrentForecastSourceChanged(IForecastSourceSettings forecastSourceSettings,
                                            ForecastSource forecastSource);
    }

    /**
     * Listeners added here receive every later change until they are removed.
     */
    void addForecastSourceSettingsListener(IForecastSourceSettingsListener listener);

    void removeForecastSourceSettingsListener(IForecastSourceSettingsListener listener);
}
