/*
 * Fills the presenter field of AdTargetingService for Dagger. injectMembers first runs the Service
 * supertype injector and then assigns a value obtained from the presenter provider. create is a
 * static factory around the same constructor.
 */
package com.valdara.android.storm.ui.ads.targeting;

import android.app.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdTargetingService_MembersInjector implements MembersInjector<AdTargetingService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<IAdTargetLocationPresenter> adTargetLocationPresenterProvider;

  public AdTargetingService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<IAdTargetLocationPresenter> adTargetLocationPresenterProvider) {
    // These asserts only run with assertions enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert adTargetLocationPresenterProvider != null;
    this.adTargetLocationPresenterProvider = adTargetLocationPresenterProvider;
  }

  @Override
  public void injectMembers(AdTargetingService instance) {
    // A null instance is rejected up front with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.adTargetLocationPresenter = adTargetLocationPresenterProvider.get();
  }

  public static MembersInjector<AdTargetingService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<IAdTargetLocationPresenter> adTargetLocationPresenterProvider) {
    return new AdTargetingService_MembersInjector(supertypeInjector, adTargetLocationPresenterProvider);
  }
}
