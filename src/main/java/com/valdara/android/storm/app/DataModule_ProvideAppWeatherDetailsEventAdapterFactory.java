/*
 * Dagger factory that calls DataModule.provideAppWeatherDetailsEventAdapter on each get, passing
 * the bus taken from its provider at that moment. No instance is cached here, so every get builds
 * a new adapter.
 */
package com.valdara.android.storm.app;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.adapter.IWeatherDetailsEventAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideAppWeatherDetailsEventAdapterFactory implements Factory<IWeatherDetailsEventAdapter> {
  private final DataModule module;
  private final Provider<Bus> busProvider;

  public DataModule_ProvideAppWeatherDetailsEventAdapterFactory(DataModule module, Provider<Bus> busProvider) {  
    // These assertions run only when the JVM has assertions enabled; otherwise a null module or
    // provider fails later, at get.
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public IWeatherDetailsEventAdapter get() {  
    IWeatherDetailsEventAdapter provided = module.provideAppWeatherDetailsEventAdapter(busProvider.get());
    // The provides method is not @Nullable, so a null result is turned into an immediate
    // NullPointerException at injection time.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that wraps the module and bus provider in a new factory.
   */
  public static Factory<IWeatherDetailsEventAdapter> create(DataModule module, Provider<Bus> busProvider) {  
    return new DataModule_ProvideAppWeatherDetailsEventAdapterFactory(module, busProvider);
  }
}
