/*
 * Injects a map settings activity: the members declared by AbstractPresentedActivity go first,
 * through the supertype injector, then the activity's presenter field is set from its provider.
 */
package com.valdara.android.storm.ui.mapsettingscreen;

import com.valdara.android.storm.ui.AbstractPresentedActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MapSettingsActivity_MembersInjector implements MembersInjector<MapSettingsActivity> {
  private final MembersInjector<AbstractPresentedActivity> supertypeInjector;
  private final Provider<IMapSettingsPresenter> presenterProvider;

  /**
   * The null checks are assert statements and do nothing unless assertions are enabled.
   */
  public MapSettingsActivity_MembersInjector(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IMapSettingsPresenter> presenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Fails fast on a null activity; otherwise both steps act on the same instance. The presenter
   * field must be visible to this package for the direct assignment.
   */
  @Override
  public void injectMembers(MapSettingsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Factory taking the constructor's arguments.
   */
  public static MembersInjector<MapSettingsActivity> create(MembersInjector<AbstractPresentedActivity> supertypeInjector, Provider<IMapSettingsPresenter> presenterProvider) {  
      return new MapSettingsActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}

