/*
 * Builds the support tab presenter on demand. create() wires the module and two providers into a
 * new factory, and each get() pulls a fresh Context and AppConfig and passes them to the module's
 * provideSupportTabPresenter method. Nothing is cached here.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.ui.supporttab.ISupportTabPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideSupportTabPresenterFactory implements Factory<ISupportTabPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppConfig> appConfigProvider;

  public PresentersModule_ProvideSupportTabPresenterFactory(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider) {
    // These assert checks run only when assertions are enabled. Otherwise a null argument is
    // stored as is and only fails later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public ISupportTabPresenter get() {
    ISupportTabPresenter provided = module.provideSupportTabPresenter(contextProvider.get(), appConfigProvider.get());
    // A null from the module method becomes an immediate NullPointerException, so get() never
    // returns null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ISupportTabPresenter> create(PresentersModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider) {
    return new PresentersModule_ProvideSupportTabPresenterFactory(module, contextProvider, appConfigProvider);
  }
}

