/*
 * Makes membership get-started presenters by resolving an application Context and an Otto Bus on
 * each get() and passing them to PresentersModule.provideMembershipGetStartedPresenter. A null
 * result ends in a NullPointerException.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.squareup.otto.Bus;
import com.valdara.android.storm.ui.membership.IMembershipGetStartedPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideMembershipGetStartedPresenterFactory implements Factory<IMembershipGetStartedPresenter> {
  private final PresentersModule module;
  private final Provider<Context> appContextProvider;
  private final Provider<Bus> uiBusProvider;

  /**
   * Null arguments are caught here only when assertions are enabled. Otherwise they fail later,
   * when get() dereferences them.
   */
  public PresentersModule_ProvideMembershipGetStartedPresenterFactory(PresentersModule module, Provider<Context> appContextProvider, Provider<Bus> uiBusProvider) {
    assert module != null;
    this.module = module;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert uiBusProvider != null;
    this.uiBusProvider = uiBusProvider;
  }

  @Override
  public IMembershipGetStartedPresenter get() {
    // Both providers are queried anew on every call, context first, so this class holds no
    // presenter between calls.
    IMembershipGetStartedPresenter provided = module.provideMembershipGetStartedPresenter(appContextProvider.get(), uiBusProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IMembershipGetStartedPresenter> create(PresentersModule module, Provider<Context> appContextProvider, Provider<Bus> uiBusProvider) {
    return new PresentersModule_ProvideMembershipGetStartedPresenterFactory(module, appContextProvider, uiBusProvider);
  }
}

