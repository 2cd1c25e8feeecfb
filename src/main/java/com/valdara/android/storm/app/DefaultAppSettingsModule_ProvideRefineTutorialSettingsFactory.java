/*
 * Supplies IRefineTutorialSettings as a Dagger Factory: each get() calls the stored
 * DefaultAppSettingsModule's provideRefineTutorialSettings and refuses a null result.
 */
package com.valdara.android.storm.app;

import dagger.internal.Factory;

public final class DefaultAppSettingsModule_ProvideRefineTutorialSettingsFactory implements Factory<IRefineTutorialSettings> {
  private final DefaultAppSettingsModule module;

  public DefaultAppSettingsModule_ProvideRefineTutorialSettingsFactory(DefaultAppSettingsModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module is stored and
    // fails later inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public IRefineTutorialSettings get() {
    IRefineTutorialSettings provided = module.provideRefineTutorialSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IRefineTutorialSettings> create(DefaultAppSettingsModule module) {
    return new DefaultAppSettingsModule_ProvideRefineTutorialSettingsFactory(module);
  }
}

