/*
 * Injects an AppSettingsActivity: the fields declared by AbstractPresentedActivity go through the
 * supertype injector, then the activity's own presenter comes from its provider.
 */
package com.valdara.android.storm.ui.settingsscreen;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppSettingsActivity_MembersInjector implements MembersInjector<AppSettingsActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IAppSettingsPresenter> presenterProvider;

  public AppSettingsActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IAppSettingsPresenter> presenterProvider) {  
    // These asserts are skipped unless assertions are enabled, so a null dependency is not caught
    // here but at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AppSettingsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Asks the provider for a presenter on every call; whether that is a fresh or a shared object
    // depends on the provider's binding.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AppSettingsActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IAppSettingsPresenter> presenterProvider) {  
      return new AppSettingsActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}

