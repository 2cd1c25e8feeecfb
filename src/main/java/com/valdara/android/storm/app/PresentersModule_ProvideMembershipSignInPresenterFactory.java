/*
 * Creates membership sign-in presenters. Each get() resolves an application Context and an Otto
 * Bus and passes them to PresentersModule.provideMembershipSignInPresenter, throwing instead of
 * returning null.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.membership.IMembershipSignInPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideMembershipSignInPresenterFactory implements Factory<IMembershipSignInPresenter> {
  private final PresentersModule module;
  private final Provider<Context> appContextProvider;
  private final Provider<Bus> uiBusProvider;

  /**
   * With assertions off, these checks are skipped and a null argument is stored, failing only when
   * get() runs.
   */
  public PresentersModule_ProvideMembershipSignInPresenterFactory(PresentersModule module, Provider<Context> appContextProvider, Provider<Bus> uiBusProvider) {
    assert module != null;
    this.module = module;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
  }

  @Override
  public IMembershipSignInPresenter get() {
    // The context is resolved before the bus. If its provider throws, the bus provider is never
    // called.
    IMembershipSignInPresenter provided = module.provideMembershipSignInPresenter(appContextProvider.get(), uiBusProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static alternative to the constructor, taking the same three arguments in the same order.
   */
  public static Factory<IMembershipSignInPresenter> create(PresentersModule module, Provider<Context> appContextProvider, Provider<Bus> uiBusProvider) {
    return new PresentersModule_ProvideMembershipSignInPresenterFactory(module, appContextProvider, uiBusProvider);
  }
}

