/*
 * Dagger members injector that fills DeviceBootCompletedProvider's weatherAlertingSettings field.
 * It first runs the BroadcastReceiver supertype injector, then sets the field from its provider.
 */
package com.valdara.android.storm.app;

import android.content.BroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceBootCompletedProvider_MembersInjector implements MembersInjector<DeviceBootCompletedProvider> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider;

  public DeviceBootCompletedProvider_MembersInjector(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert weatherAlertingSettingsProvider != null;
    this.weatherAlertingSettingsProvider = weatherAlertingSettingsProvider;
  }

  @Override
  public void injectMembers(DeviceBootCompletedProvider instance) {  
    // Injecting into null fails at once with a NullPointerException instead of inside a provider
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so base-class fields are set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection. Whether the same settings object comes back
    // depends on its scope, which is a singleton in DefaultAppSettingsModule.
    instance.weatherAlertingSettings = weatherAlertingSettingsProvider.get();
  }

  /**
   * Static entry point that wraps the supertype injector and settings provider.
   */
  public static MembersInjector<DeviceBootCompletedProvider> create(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<IWeatherAlertingSettings> weatherAlertingSettingsProvider) {  
    return new DeviceBootCompletedProvider_MembersInjector(supertypeInjector, weatherAlertingSettingsProvider);
  }
}
