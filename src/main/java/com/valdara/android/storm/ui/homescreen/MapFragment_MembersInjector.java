/*
 * Fills MapFragment's injected fields through Dagger. The superclass injector fills the
 * AbstractPresentedFragment fields first. Then the presenter, the polygon styles config and the
 * geo overlays config are each taken from their own provider. The four collaborators are kept from
 * construction, so one injector can inject many fragments.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import com.valdara.android.storm.ui.AbstractPresentedFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final MembersInjector<AbstractPresentedFragment> supertypeInjector;

  private final Provider<IMapPresenter> presenterProvider;

  private final Provider<WatchAndWarningPolygonStylesConfig> watchAndWarningPolygonStylesConfigProvider;

  private final Provider<GeoOverlaysConfig> geoOverlaysConfigProvider;

  public MapFragment_MembersInjector(
      MembersInjector<AbstractPresentedFragment> supertypeInjector,
      Provider<IMapPresenter> presenterProvider,
      Provider<WatchAndWarningPolygonStylesConfig> watchAndWarningPolygonStylesConfigProvider,
      Provider<GeoOverlaysConfig> geoOverlaysConfigProvider) {
    // These asserts only run when assertions are enabled; otherwise a null collaborator is
    // accepted here and only fails with a NullPointerException later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert watchAndWarningPolygonStylesConfigProvider != null;
    this.watchAndWarningPolygonStylesConfigProvider = watchAndWarningPolygonStylesConfigProvider;
    assert geoOverlaysConfigProvider != null;
    this.geoOverlaysConfigProvider = geoOverlaysConfigProvider;
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // Rejecting null here gives a clear message instead of a failure deep inside the superclass
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own, so a single call leaves both levels of
    // the fragment injected.
    supertypeInjector.injectMembers(instance);
    // Each get() returns whatever the provider's binding gives, which may be a new or a shared
    // instance depending on its scope.
    instance.presenter = presenterProvider.get();
    instance.watchAndWarningPolygonStylesConfig = watchAndWarningPolygonStylesConfigProvider.get();
    instance.geoOverlaysConfig = geoOverlaysConfigProvider.get();
  }

  /**
   * Static factory that does the same as the constructor, with the same non-null expectations for
   * all four arguments.
   */
  public static MembersInjector<MapFragment> create(
      MembersInjector<AbstractPresentedFragment> supertypeInjector,
      Provider<IMapPresenter> presenterProvider,
      Provider<WatchAndWarningPolygonStylesConfig> watchAndWarningPolygonStylesConfigProvider,
      Provider<GeoOverlaysConfig> geoOverlaysConfigProvider) {
    return new MapFragment_MembersInjector(supertypeInjector, presenterProvider, watchAndWarningPolygonStylesConfigProvider, geoOverlaysConfigProvider);
  }
}
