/*
 * Injects a SnowCoverLegendFragmentImpl: the AbstractPresentedFragment injector fills the base
 * fields, then the presenter field is set to an ISnowCoverLegendPresenter from the provider.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SnowCoverLegendFragmentImpl_MembersInjector implements MembersInjector<SnowCoverLegendFragmentImpl> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;
  private final Provider<ISnowCoverLegendPresenter> presenterProvider;

  public SnowCoverLegendFragmentImpl_MembersInjector(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<ISnowCoverLegendPresenter> presenterProvider) {  
    // These asserts do nothing unless assertions are enabled, so null arguments are not stopped
    // here in normal runs.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SnowCoverLegendFragmentImpl instance) {  
    // A null fragment is refused before any injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Factory method that wraps the constructor.
   */
  public static MembersInjector<SnowCoverLegendFragmentImpl> create(MembersInjector<AbstractPresentedFragment> supertypeInjector, Provider<ISnowCoverLegendPresenter> presenterProvider) {  
      return new SnowCoverLegendFragmentImpl_MembersInjector(supertypeInjector, presenterProvider);
  }
}

