/*
 * Injects an AboutUsActivity. The supertype injector first fills the fields declared by
 * AbstractPresentedActivity, then presenter is set from a get() on the IAboutUsPresenter provider.
 * Injecting the same activity again replaces presenter with the provider's next value.
 */
package com.valdara.android.storm.ui.about;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutUsActivity_MembersInjector implements MembersInjector<AboutUsActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IAboutUsPresenter> presenterProvider;

  public AboutUsActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IAboutUsPresenter> presenterProvider) {  
    // Assertions run only when enabled, so otherwise a null argument surfaces later, during
    // injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AboutUsActivity instance) {  
    // A null activity is refused before either step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AboutUsActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IAboutUsPresenter> presenterProvider) {  
      return new AboutUsActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}

