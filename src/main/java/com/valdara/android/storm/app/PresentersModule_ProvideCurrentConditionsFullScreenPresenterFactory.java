/*
 * Supplies ICurrentConditionsScreenPresenter instances through
 * PresentersModule.provideCurrentConditionsFullScreenPresenter, passing a Context, the AppConfig
 * and an ICurrentConditionTilesOrderHolder. Construction records the module and three Providers.
 * Each get() resolves them in that order, calls the module and rejects null.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.ui.cconditions.ICurrentConditionsScreenPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentersModule_ProvideCurrentConditionsFullScreenPresenterFactory
    implements Factory<ICurrentConditionsScreenPresenter> {
  private final PresentersModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<AppConfig> appConfigProvider;
  
  /**
   * Despite its name, this field's Provider yields an ICurrentConditionTilesOrderHolder, which
   * becomes the third argument of the module method.
   */
  private final Provider<ICurrentConditionTilesOrderHolder> tilesNavigationStateHolderProvider;

  public PresentersModule_ProvideCurrentConditionsFullScreenPresenterFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ICurrentConditionTilesOrderHolder> tilesNavigationStateHolderProvider) {
    // Effective only with assertions enabled. Without them, a null Provider is kept until get()
    // calls through it and throws.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert tilesNavigationStateHolderProvider != null;
    this.tilesNavigationStateHolderProvider = tilesNavigationStateHolderProvider;
  }

  @Override
  public ICurrentConditionsScreenPresenter get() {   
    ICurrentConditionsScreenPresenter provided =
        module.provideCurrentConditionsFullScreenPresenter(contextProvider.get(), appConfigProvider.get(), tilesNavigationStateHolderProvider.get());
    // A null presenter from the module becomes a NullPointerException instead of being returned.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ICurrentConditionsScreenPresenter> create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ICurrentConditionTilesOrderHolder> tilesNavigationStateHolderProvider) {
    return new PresentersModule_ProvideCurrentConditionsFullScreenPresenterFactory(module, contextProvider, appConfigProvider, tilesNavigationStateHolderProvider);
  }
}
