package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects a remove-ads activity: the supertype injector fills the AbstractPresentedActivity
 * members, then the activity's presenter field is set from the provider.
 */
public final class RemoveAdsActivity_MembersInjector implements MembersInjector<RemoveAdsActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IRemoveAdsPresenter> presenterProvider;

  /**
   * Stores both dependencies; the asserts take effect only with assertions enabled.
   */
  public RemoveAdsActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IRemoveAdsPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null activity is refused before anything is set. The superclass members are filled first,
   * then the presenter.
   */
  @Override
  public void injectMembers(RemoveAdsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Factory equivalent to the constructor.
   */
  public static MembersInjector<RemoveAdsActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IRemoveAdsPresenter> presenterProvider) {
      return new RemoveAdsActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}

