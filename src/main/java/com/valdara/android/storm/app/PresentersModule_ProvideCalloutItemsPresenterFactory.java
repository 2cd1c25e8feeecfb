/*
 * Builds an ICalloutItemsPresenter from a Context as a Dagger Factory. The constructor keeps the
 * module and a Provider of Context. Each get() fetches a value from that provider, hands it to the
 * module and rejects a null presenter.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.homescreen.ICalloutItemsPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideCalloutItemsPresenterFactory implements Factory<ICalloutItemsPresenter> {
  private final PresentersModule module;
  private final Provider<Context> contextProvider;

  public PresentersModule_ProvideCalloutItemsPresenterFactory(PresentersModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ICalloutItemsPresenter get() {
    // The Context is looked up on every call rather than once at construction, so each get() uses
    // whatever the provider returns at that moment.
    ICalloutItemsPresenter provided = module.provideCalloutItemsPresenter(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ICalloutItemsPresenter> create(PresentersModule module, Provider<Context> contextProvider) {
    return new PresentersModule_ProvideCalloutItemsPresenterFactory(module, contextProvider);
  }
}

