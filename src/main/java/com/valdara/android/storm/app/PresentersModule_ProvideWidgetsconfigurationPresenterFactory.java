/*
 * Builds the widget configuration presenter from the application Context, theme settings, an
 * ILocationManager, three widget location sources and the externals settings. Each get() resolves
 * all seven providers and passes them positionally to provideWidgetsconfigurationPresenter on the
 * module. Two location-related dependencies arrive separately here: the ILocationManager and the
 * IWidgetLocationInfoManagerProvider.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.IWidgetConfigurationPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentersModule_ProvideWidgetsconfigurationPresenterFactory implements Factory<IWidgetConfigurationPresenter> {
  private final PresentersModule module;
  private final Provider<Context> appContextProvider;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;
  /**
   * Supplies the ILocationManager, which is a different type from the widget location info manager
   * source held further down.
   */
  private final Provider<ILocationManager> locationManagerProvider;
  /**
   * The three widget providers that follow are passed in this order: location info holder,
   * location info settings, location info manager.
   */
  private final Provider<IWidgetLocationInfoHolderProvider> widgetLocationInfoHolderProvider;
  private final Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider;
  private final Provider<IWidgetLocationInfoManagerProvider> widgetLocationInfoManagerProvider;
  private final Provider<IExternalsSettingsProvider> externalsSettingsProvider;

  /**
   * Every provider type parameter is distinct, so an argument in the wrong position fails to
   * compile.
   */
  public PresentersModule_ProvideWidgetsconfigurationPresenterFactory(PresentersModule module, Provider<Context> appContextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<IWidgetLocationInfoHolderProvider> widgetLocationInfoHolderProvider, Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider, Provider<IWidgetLocationInfoManagerProvider> widgetLocationInfoManagerProvider, Provider<IExternalsSettingsProvider> externalsSettingsProvider) {
    // Checked only when assertions are enabled. A null provider otherwise stays stored until get()
    // dereferences it.
    assert module != null;
    this.module = module;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert widgetLocationInfoHolderProvider != null;
    this.widgetLocationInfoHolderProvider = widgetLocationInfoHolderProvider;
    assert widgetsLocationInfoSettingsProvider != null;
    this.widgetsLocationInfoSettingsProvider = widgetsLocationInfoSettingsProvider;
    assert widgetLocationInfoManagerProvider != null;
    this.widgetLocationInfoManagerProvider = widgetLocationInfoManagerProvider;
    assert externalsSettingsProvider != null;
    this.externalsSettingsProvider = externalsSettingsProvider;
  }

  @Override
  public IWidgetConfigurationPresenter get() {
    // All seven providers are resolved in argument order on every call. If any of them throws, the
    // module method is skipped and no presenter is built.
    IWidgetConfigurationPresenter provided = module.provideWidgetsconfigurationPresenter(appContextProvider.get(), appThemeSettingsProvider.get(), locationManagerProvider.get(), widgetLocationInfoHolderProvider.get(), widgetsLocationInfoSettingsProvider.get(), widgetLocationInfoManagerProvider.get(), externalsSettingsProvider.get());
    // A null from the module method is turned into a NullPointerException before it can reach the
    // caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IWidgetConfigurationPresenter> create(PresentersModule module, Provider<Context> appContextProvider, Provider<IAppThemeSettings> appThemeSettingsProvider, Provider<ILocationManager> locationManagerProvider, Provider<IWidgetLocationInfoHolderProvider> widgetLocationInfoHolderProvider, Provider<IWidgetsLocationInfoSettingsProvider> widgetsLocationInfoSettingsProvider, Provider<IWidgetLocationInfoManagerProvider> widgetLocationInfoManagerProvider, Provider<IExternalsSettingsProvider> externalsSettingsProvider) {
    return new PresentersModule_ProvideWidgetsconfigurationPresenterFactory(module, appContextProvider, appThemeSettingsProvider, locationManagerProvider, widgetLocationInfoHolderProvider, widgetsLocationInfoSettingsProvider, widgetLocationInfoManagerProvider, externalsSettingsProvider);
  }
}

