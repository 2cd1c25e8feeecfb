/*
 * Dagger module that builds the weather details adapter and the daily almanac adapter, both on the
 * bus qualified as "UI_EVENT_BUS". Results they post therefore reach that bus's subscribers.
 * Neither method is scoped, so each injection gets a new adapter.
 */
package com.valdara.android.storm.app;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.adapter.IWeatherDetailsEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.adapter.WeatherDetailsEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.adapter.sun.DailyAlmanacLocationBasedEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.adapter.sun.IDailyAlmanacLocationBasedEventAdapter;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
class DataModule {

    @Provides
    IWeatherDetailsEventAdapter provideAppWeatherDetailsEventAdapter(@Named("UI_EVENT_BUS") Bus bus) {
        return new WeatherDetailsEventAdapterImpl(bus);
    }

    /**
     * Supplies the adapter that DailyAlmanacDataManagerImpl uses to cancel and fetch almanac
     * requests.
     */
    @Provides
    IDailyAlmanacLocationBasedEventAdapter provideDailyAlmanacEventAdapter(@Named("UI_EVENT_BUS") Bus bus) {
        return new DailyAlmanacLocationBasedEventAdapter(bus);
    }
}
