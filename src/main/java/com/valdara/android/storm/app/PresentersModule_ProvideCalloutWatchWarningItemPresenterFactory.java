/*
 * Supplies ICalloutWeatherAlertItemPresenter instances from
 * PresentersModule.provideCalloutWatchWarningItemPresenter, given a Context, the Otto UI Bus and a
 * WatchAndWarningPolygonStylesConfig. The constructor and create only store the module and the
 * Providers. Each get() queries the three Providers in parameter order, calls the module method,
 * and turns a null result into a NullPointerException.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import com.valdara.android.storm.ui.homescreen.ICalloutWeatherAlertItemPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideCalloutWatchWarningItemPresenterFactory
    implements Factory<ICalloutWeatherAlertItemPresenter> {
  private final PresentersModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<Bus> uiBusProvider;
  
  /**
   * The styles config comes through a Provider like the other dependencies. It is therefore looked
   * up again at each get() instead of being captured once at construction.
   */
  private final Provider<WatchAndWarningPolygonStylesConfig> watchAndWarningPolygonStylesConfigProvider;

  public PresentersModule_ProvideCalloutWatchWarningItemPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<Bus> uiBusProvider,
      Provider<WatchAndWarningPolygonStylesConfig> watchAndWarningPolygonStylesConfigProvider) {
    // These asserts do nothing unless assertions are enabled, in which case a null argument fails
    // here with an AssertionError.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
    assert watchAndWarningPolygonStylesConfigProvider != null;
    this.watchAndWarningPolygonStylesConfigProvider = watchAndWarningPolygonStylesConfigProvider;
  }

  @Override
  public ICalloutWeatherAlertItemPresenter get() {   
    // Resolves the context first, then the bus, then the styles config. The module method runs
    // only if all three lookups succeed.
    ICalloutWeatherAlertItemPresenter provided =
        module.provideCalloutWatchWarningItemPresenter(contextProvider.get(), uiBusProvider.get(), watchAndWarningPolygonStylesConfigProvider.get());
    // Guards the rule that this module method must not return null.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ICalloutWeatherAlertItemPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<Bus> uiBusProvider,
      Provider<WatchAndWarningPolygonStylesConfig> watchAndWarningPolygonStylesConfigProvider) {
    return new PresentersModule_ProvideCalloutWatchWarningItemPresenterFactory(
        module, contextProvider, uiBusProvider, watchAndWarningPolygonStylesConfigProvider);
  }
}
