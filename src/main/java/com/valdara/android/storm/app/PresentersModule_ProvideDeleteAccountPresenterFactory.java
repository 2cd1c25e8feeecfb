/*
 * Creates an IDeleteAccountPresenter as a Dagger Factory from an application Context and an Otto
 * Bus. Each get() resolves both providers in that order, calls provideDeleteAccountPresenter with
 * them and throws NullPointerException on a null result.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.membership.IDeleteAccountPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideDeleteAccountPresenterFactory implements Factory<IDeleteAccountPresenter> {
  private final PresentersModule module;
  private final Provider<Context> appContextProvider;
  private final Provider<Bus> uiBusProvider;

  public PresentersModule_ProvideDeleteAccountPresenterFactory(PresentersModule module, Provider<Context> appContextProvider, Provider<Bus> uiBusProvider) {
    assert module != null;
    this.module = module;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
  }

  @Override
  public IDeleteAccountPresenter get() {
    // Nothing is cached here: two get() calls mean two module calls. Any reuse of instances is
    // decided by the module method or the providers.
    IDeleteAccountPresenter provided = module.provideDeleteAccountPresenter(appContextProvider.get(), uiBusProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDeleteAccountPresenter> create(PresentersModule module, Provider<Context> appContextProvider, Provider<Bus> uiBusProvider) {
    return new PresentersModule_ProvideDeleteAccountPresenterFactory(module, appContextProvider, uiBusProvider);
  }
}

