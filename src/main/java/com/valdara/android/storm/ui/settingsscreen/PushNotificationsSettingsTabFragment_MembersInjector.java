/*
 * Injects a PushNotificationsSettingsTabFragment: fields of AbstractPresentedFragment go through
 * the supertype injector, then the fragment's presenter comes from its provider.
 */
package com.valdara.android.storm.ui.settingsscreen;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushNotificationsSettingsTabFragment_MembersInjector implements MembersInjector<PushNotificationsSettingsTabFragment> {
  /**
   * Fills the fields declared for AbstractPresentedFragment; this class adds only the presenter.
   */
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IPushNotificationsSettingsTabPresenter> presenterProvider;

  public PushNotificationsSettingsTabFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IPushNotificationsSettingsTabPresenter> presenterProvider) {  
    // The asserts check nothing when assertions are disabled, which leaves a null dependency to
    // fail later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PushNotificationsSettingsTabFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One provider lookup per injection; injecting the same fragment again replaces its presenter
    // with whatever the provider returns then.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PushNotificationsSettingsTabFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IPushNotificationsSettingsTabPresenter> presenterProvider) {  
      return new PushNotificationsSettingsTabFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

