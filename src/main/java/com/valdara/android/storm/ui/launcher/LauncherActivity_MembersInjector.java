/*
 * Completes a LauncherActivity after creation: AbstractPresentedActivity's injector handles the
 * inherited members, then the activity's presenter field is taken from the ILauncherPresenter
 * provider.
 */
package com.valdara.android.storm.ui.launcher;

import com.valdara.android.storm.ui.AbstractPresentedActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<ILauncherPresenter> presenterProvider;

  public LauncherActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<ILauncherPresenter> presenterProvider) {  
    // Null arguments pass unnoticed unless assertions are enabled, and then fail later in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LauncherActivity instance) {  
    // Explicit null check so a missing instance fails here with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that just calls the constructor.
   */
  public static MembersInjector<LauncherActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<ILauncherPresenter> presenterProvider) {  
      return new LauncherActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
