/*
 * Fills the injectable fields of an AdaptiveWidgetTwoByTwo instance. create builds the injector
 * from an injector for BaseAppWidgetProvider plus three providers. injectMembers rejects a null
 * instance, runs the supertype injector, then sets the three settings fields, each from a get()
 * call on its provider.
 */
package com.valdara.android.storm.widgets;

import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.app.IWindSpeedUnitsSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdaptiveWidgetTwoByTwo_MembersInjector implements MembersInjector<AdaptiveWidgetTwoByTwo> {
  /**
   * Handles the fields declared in BaseAppWidgetProvider, and runs before this class's own fields
   * are set, so inherited fields are filled first.
   */
  private final MembersInjector<BaseAppWidgetProvider> supertypeInjector;
  private final Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider;
  private final Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider;
  private final Provider<IExternalsSettingsProvider> externalsSettingsProvider;

  public AdaptiveWidgetTwoByTwo_MembersInjector(
      MembersInjector<BaseAppWidgetProvider> supertypeInjector,
      Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider,
      Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider,
      Provider<IExternalsSettingsProvider> externalsSettingsProvider) {
    // These asserts only check for null when the JVM runs with assertions enabled; otherwise a
    // null argument is stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert windSpeedUnitsSettingsProvider != null;
    this.windSpeedUnitsSettingsProvider = windSpeedUnitsSettingsProvider;
    assert widgetsLocationInfoSettingsProvider != null;
    this.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider;
    assert externalsSettingsProvider != null;
    this.externalsSettingsProvider = externalsSettingsProvider;
  }

  @Override
  public void injectMembers(AdaptiveWidgetTwoByTwo instance) {
    // A null instance is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field gets whatever its provider returns at the moment of this call.
    instance.windSpeedUnitsSettings = windSpeedUnitsSettingsProvider.get();
    instance.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider.get();
    instance.externalsSettingsProvider = externalsSettingsProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, returning the injector as its MembersInjector
   * interface type.
   */
  public static MembersInjector<AdaptiveWidgetTwoByTwo> create(
      MembersInjector<BaseAppWidgetProvider> supertypeInjector,
      Provider<IWindSpeedUnitsSettings> windSpeedUnitsSettingsProvider,
      Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider,
      Provider<IExternalsSettingsProvider> externalsSettingsProvider) {
    return new AdaptiveWidgetTwoByTwo_MembersInjector(
        supertypeInjector, 
        windSpeedUnitsSettingsProvider, 
        widgetsLocationInfoSettingsProvider, 
        externalsSettingsProvider);
  }
}
