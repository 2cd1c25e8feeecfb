/*
 * Builds saved-locations screen presenters through
 * PresentersModule.provideNofificationSavedLocationsPresenter. On each get() call it feeds that
 * method a Context and a location manager resolved from providers, and it rejects a null result
 * with an exception.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.locationscreen.ISavedLocationsScreenPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideNofificationSavedLocationsPresenterFactory implements Factory<ISavedLocationsScreenPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ILocationManager> locationManagerProvider;

  /**
   * Stores the module and both providers without calling them. The asserts check for null only
   * when assertions are enabled.
   */
  public PresentersModule_ProvideNofificationSavedLocationsPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<ILocationManager> locationManagerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public ISavedLocationsScreenPresenter get() {
    // Both providers are queried again on every call, context first, so no presenter is kept
    // between calls.
    ISavedLocationsScreenPresenter provided = module.provideNofificationSavedLocationsPresenter(contextProvider.get(), locationManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ISavedLocationsScreenPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<ILocationManager> locationManagerProvider) {
    return new PresentersModule_ProvideNofificationSavedLocationsPresenterFactory(module, contextProvider, locationManagerProvider);
  }
}

