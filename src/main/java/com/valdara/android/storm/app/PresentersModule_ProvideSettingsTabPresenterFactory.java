/*
 * Supplies ISettingsTabPresenter to Dagger. On each get(), it resolves a context and an AppConfig
 * from stored providers, passes them to PresentersModule.provideSettingsTabPresenter and throws if
 * that returns null.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.ui.settingstab.ISettingsTabPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideSettingsTabPresenterFactory implements Factory<ISettingsTabPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppConfig> appConfigProvider;

  public PresentersModule_ProvideSettingsTabPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails when get() uses
    // it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public ISettingsTabPresenter get() {
    // Both providers are consulted on every call, context first, and the module method runs each
    // time.
    ISettingsTabPresenter provided = module.provideSettingsTabPresenter(contextProvider.get(), appConfigProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ISettingsTabPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider) {
    return new PresentersModule_ProvideSettingsTabPresenterFactory(module, contextProvider, appConfigProvider);
  }
}

