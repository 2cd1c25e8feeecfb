/*
 * Injects a push notification settings launcher fragment. The supertype injector fills
 * AbstractPresentedFragment's members first, then the fragment's presenter is set from the
 * provider.
 */
package com.valdara.android.storm.ui.notifications;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushNotificationSettingsLauncherFragment_MembersInjector implements MembersInjector<PushNotificationSettingsLauncherFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<IPushNotificationSettingsLauncherPresenter> presenterProvider;

  /**
   * Stores the supertype injector and the presenter provider. The asserts run only with assertions
   * enabled; otherwise a null reaches injectMembers and throws there.
   */
  public PushNotificationSettingsLauncherFragment_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IPushNotificationSettingsLauncherPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Rejects a null fragment before writing anything. It then fills the superclass members and the
   * presenter field, which must be non-private for this direct write.
   */
  @Override
  public void injectMembers(PushNotificationSettingsLauncherFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Factory taking the same two arguments.
   */
  public static MembersInjector<PushNotificationSettingsLauncherFragment> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<IPushNotificationSettingsLauncherPresenter> presenterProvider) {  
      return new PushNotificationSettingsLauncherFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}

