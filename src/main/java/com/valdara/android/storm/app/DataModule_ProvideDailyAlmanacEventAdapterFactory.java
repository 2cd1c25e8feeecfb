/*
 * Dagger factory that calls DataModule.provideDailyAlmanacEventAdapter on each get, passing the
 * bus taken from its provider at that call. Nothing is cached, so each get returns a newly built
 * almanac adapter.
 */
package com.valdara.android.storm.app;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.adapter.sun.IDailyAlmanacLocationBasedEventAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideDailyAlmanacEventAdapterFactory implements Factory<IDailyAlmanacLocationBasedEventAdapter> {
  private final DataModule module;
  private final Provider<Bus> busProvider;

  public DataModule_ProvideDailyAlmanacEventAdapterFactory(DataModule module, Provider<Bus> busProvider) {  
    // These assertions are checked only when assertions are enabled; without them a null argument
    // surfaces later, when get is called.
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public IDailyAlmanacLocationBasedEventAdapter get() {  
    IDailyAlmanacLocationBasedEventAdapter provided = module.provideDailyAlmanacEventAdapter(busProvider.get());
    // A null from the non-@Nullable provides method becomes a NullPointerException here instead of
    // being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that pairs the module with its bus provider.
   */
  public static Factory<IDailyAlmanacLocationBasedEventAdapter> create(DataModule module, Provider<Bus> busProvider) {  
    return new DataModule_ProvideDailyAlmanacEventAdapterFactory(module, busProvider);
  }
}
