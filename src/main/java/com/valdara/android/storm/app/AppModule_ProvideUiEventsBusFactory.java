/*
 * Supplies the otto Bus from AppModule.provideUiEventsBus, calling it on every get; a null bus
 * throws NullPointerException.
 */
package com.valdara.android.storm.app;

import com.squareup.otto.Bus;
import dagger.internal.Factory;

public final class AppModule_ProvideUiEventsBusFactory implements Factory<Bus> {
  private final AppModule module;

  public AppModule_ProvideUiEventsBusFactory(AppModule module) {
    // Only enforced when Java assertions are on; without them a null module fails at get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Bus get() {
    Bus provided = module.provideUiEventsBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Bus> create(AppModule module) {
    return new AppModule_ProvideUiEventsBusFactory(module);
  }
}

