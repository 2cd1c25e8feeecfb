/*
 * Wires the widgets dependency graph. initialize builds one provider per dependency from the
 * supplied modules. It also builds one members injector per injectable Android type, and each
 * inject method simply hands its argument to the matching injector. Providers wrapped in
 * ScopedProvider hand out one instance per component. The three presenter providers are unwrapped,
 * so each request runs the module factory again. Builder must receive the app, default settings,
 * widgets and location info settings modules before build; PresentersModule is the only one it
 * creates when absent.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.ui.locationscreen.ILocationScreenPresenter;
import com.valdara.android.storm.ui.locationscreen.WidgetLocationScreenActivity;
import com.valdara.android.storm.ui.locationscreen.WidgetLocationScreenActivity_MembersInjector;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.IStatusBarConfigurationPresenter;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.IWidgetConfigurationPresenter;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.StatusBarConfigurationActivity;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.StatusBarConfigurationActivity_MembersInjector;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.TwoByTwoWidgetConfigurationActivity;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.TwoByTwoWidgetConfigurationActivity_MembersInjector;
import com.valdara.android.storm.widgets.AdaptiveWidgetTwoByTwo;
import com.valdara.android.storm.widgets.AdaptiveWidgetTwoByTwo_MembersInjector;
import com.valdara.android.storm.widgets.AppWidgetScheduleProvider;
import com.valdara.android.storm.widgets.AppWidgetScheduleProvider_MembersInjector;
import com.valdara.android.storm.widgets.ExternalsManualRefreshReceiver;
import com.valdara.android.storm.widgets.ExternalsManualRefreshReceiver_MembersInjector;
import com.valdara.android.storm.widgets.NetworkReceiver;
import com.valdara.android.storm.widgets.NetworkReceiver_MembersInjector;
import com.valdara.android.storm.widgets.ScreenReceiver;
import com.valdara.android.storm.widgets.ScreenReceiver_MembersInjector;
import com.valdara.android.storm.widgets.StatusBarNotificationProvider;
import com.valdara.android.storm.widgets.StatusBarNotificationProvider_MembersInjector;
import com.valdara.android.storm.widgets.loading.WidgetDataLoadingIntentService;
import com.valdara.android.storm.widgets.loading.WidgetDataLoadingIntentService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerWidgetsComponent implements WidgetsComponent {
  /**
   * Every provider and injector field is assigned once in initialize and only read afterwards by
   * the inject methods.
   */
  private Provider<INetworkStateSettings> provideNetworkStateSettingsProvider;
  private Provider<IExternalsSettingsProvider> provideExternalsSettingsProvider;
  private MembersInjector<NetworkReceiver> networkReceiverMembersInjector;
  private Provider<Context> provideContextProvider;
  private Provider<IAppThemeSettings> provideAppThemeSettingsProvider;
  private Provider<ILocationManager> provideAppLocationManagerProvider;
  private Provider<IWidgetLocationInfoHolderProvider> provideWidgetsLocationInfoHolderProvider;
  private Provider<IWidgetsLocationInfoSettingsProvider> provideWidgetsLocationInfoSettingsProvider;
  private Provider<IWidgetLocationInfoManagerProvider> provideWidgetsLocationInfoManagerProvider;
  private Provider<IWidgetConfigurationPresenter> provideWidgetsconfigurationPresenterProvider;
  private MembersInjector<TwoByTwoWidgetConfigurationActivity> twoByTwoWidgetConfigurationActivityMembersInjector;
  private Provider<IWindSpeedUnitsSettings> provideAppWindSpeedUnitsSettingsProvider;
  private MembersInjector<AdaptiveWidgetTwoByTwo> adaptiveWidgetTwoByTwoMembersInjector;
  private MembersInjector<ExternalsManualRefreshReceiver> externalsManualRefreshReceiverMembersInjector;
  private Provider<IWidgetLocationInfoLoadableHolderProvider> provideWidgetsLocationInfoLoadableHolderProvider;
  private MembersInjector<WidgetDataLoadingIntentService> widgetDataLoadingIntentServiceMembersInjector;
  private Provider<ILocationScreenPresenter> provideWidgetLocationScreenPresenterProvider;
  private MembersInjector<WidgetLocationScreenActivity> widgetLocationScreenActivityMembersInjector;
  private MembersInjector<StatusBarNotificationProvider> statusBarNotificationProviderMembersInjector;
  private Provider<IStatusBarConfigurationPresenter> provideStatusBarConfigurationPresenterProvider;
  private MembersInjector<StatusBarConfigurationActivity> statusBarConfigurationActivityMembersInjector;
  private MembersInjector<AppWidgetScheduleProvider> appWidgetScheduleProviderMembersInjector;
  private Provider<IWeatherAlertingSettings> provideAppWeatherAlertingSettingsProvider;
  private MembersInjector<DeviceBootCompletedProvider> deviceBootCompletedProviderMembersInjector;
  private MembersInjector<ScreenReceiver> screenReceiverMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked the modules; the
   * assert runs only when assertions are enabled.
   */
  private DaggerWidgetsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory receives provider fields by their current value, so a provider
   * must be assigned before anything that takes it. For example, the context, theme and location
   * manager providers are set before the configuration presenter factory; moving that factory
   * above them would hand it null.
   */
  private void initialize(final Builder builder) {
    // ScopedProvider keeps the first instance the module factory returns, so every consumer of
    // network state settings in this component shares one object.
    this.provideNetworkStateSettingsProvider = ScopedProvider.create(DefaultAppSettingsModule_ProvideNetworkStateSettingsFactory.create(builder.defaultAppSettingsModule));
    this.provideExternalsSettingsProvider = ScopedProvider.create(WidgetsModule_ProvideExternalsSettingsProviderFactory.create(builder.widgetsModule));
    // MembersInjectors.noOp() as the supertype injector means nothing declared in
    // NetworkReceiver's superclasses is injected; only the network state and externals settings
    // providers are supplied.
    this.networkReceiverMembersInjector = NetworkReceiver_MembersInjector.create(MembersInjectors.noOp(), provideNetworkStateSettingsProvider, provideExternalsSettingsProvider);
    this.provideContextProvider = ScopedProvider.create(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideAppThemeSettingsProvider = ScopedProvider.create(DefaultAppSettingsModule_ProvideAppThemeSettingsFactory.create(builder.defaultAppSettingsModule));
    this.provideAppLocationManagerProvider = ScopedProvider.create(AppModule_ProvideAppLocationManagerFactory.create(builder.appModule));
    this.provideWidgetsLocationInfoHolderProvider = ScopedProvider.create(WidgetsModule_ProvideWidgetsLocationInfoHolderProviderFactory.create(builder.widgetsModule));
    this.provideWidgetsLocationInfoSettingsProvider = ScopedProvider.create(AppLocationInfoSettingsModule_ProvideWidgetsLocationInfoSettingsProviderFactory.create(builder.appLocationInfoSettingsModule));
    this.provideWidgetsLocationInfoManagerProvider = ScopedProvider.create(WidgetsModule_ProvideWidgetsLocationInfoManagerProviderFactory.create(builder.widgetsModule));
    // Not scoped: each get runs the presenters module factory again, so every configuration
    // activity injected gets a new presenter built over the shared scoped dependencies.
    this.provideWidgetsconfigurationPresenterProvider = PresentersModule_ProvideWidgetsconfigurationPresenterFactory.create(builder.presentersModule, provideContextProvider, provideAppThemeSettingsProvider, provideAppLocationManagerProvider, provideWidgetsLocationInfoHolderProvider, provideWidgetsLocationInfoSettingsProvider, provideWidgetsLocationInfoManagerProvider, provideExternalsSettingsProvider);
    this.twoByTwoWidgetConfigurationActivityMembersInjector = TwoByTwoWidgetConfigurationActivity_MembersInjector.create(MembersInjectors.noOp(), provideWidgetsconfigurationPresenterProvider);
    this.provideAppWindSpeedUnitsSettingsProvider = ScopedProvider.create(DefaultAppSettingsModule_ProvideAppWindSpeedUnitsSettingsFactory.create(builder.defaultAppSettingsModule));
    // Wind speed units settings are passed only to this widget's injector; no other injector in
    // this component takes them.
    this.adaptiveWidgetTwoByTwoMembersInjector = AdaptiveWidgetTwoByTwo_MembersInjector.create(MembersInjectors.noOp(), provideAppWindSpeedUnitsSettingsProvider, provideWidgetsLocationInfoSettingsProvider, provideExternalsSettingsProvider);
    this.externalsManualRefreshReceiverMembersInjector = ExternalsManualRefreshReceiver_MembersInjector.create(MembersInjectors.noOp(), provideWidgetsLocationInfoSettingsProvider);
    this.provideWidgetsLocationInfoLoadableHolderProvider = ScopedProvider.create(WidgetsModule_ProvideWidgetsLocationInfoLoadableHolderProviderFactory.create(builder.widgetsModule));
    // The intent service gets the location info settings, the loadable holder provider and the
    // manager provider, all scoped, so repeated service runs reuse the same instances.
    this.widgetDataLoadingIntentServiceMembersInjector = WidgetDataLoadingIntentService_MembersInjector.create(MembersInjectors.noOp(), provideWidgetsLocationInfoSettingsProvider, provideWidgetsLocationInfoLoadableHolderProvider, provideWidgetsLocationInfoManagerProvider);
    // This presenter needs only context, theme and the manager provider, and is unscoped like the
    // other presenters.
    this.provideWidgetLocationScreenPresenterProvider = PresentersModule_ProvideWidgetLocationScreenPresenterFactory.create(builder.presentersModule, provideContextProvider, provideAppThemeSettingsProvider, provideWidgetsLocationInfoManagerProvider);
    this.widgetLocationScreenActivityMembersInjector = WidgetLocationScreenActivity_MembersInjector.create(MembersInjectors.noOp(), provideWidgetLocationScreenPresenterProvider);
    this.statusBarNotificationProviderMembersInjector = StatusBarNotificationProvider_MembersInjector.create(MembersInjectors.noOp(), provideWidgetsLocationInfoSettingsProvider, provideExternalsSettingsProvider);
    // Takes the same seven dependencies, in the same order, as the widget configuration presenter,
    // but through its own factory method, and is likewise unscoped.
    this.provideStatusBarConfigurationPresenterProvider = PresentersModule_ProvideStatusBarConfigurationPresenterFactory.create(builder.presentersModule, provideContextProvider, provideAppThemeSettingsProvider, provideAppLocationManagerProvider, provideWidgetsLocationInfoHolderProvider, provideWidgetsLocationInfoSettingsProvider, provideWidgetsLocationInfoManagerProvider, provideExternalsSettingsProvider);
    this.statusBarConfigurationActivityMembersInjector = StatusBarConfigurationActivity_MembersInjector.create(MembersInjectors.noOp(), provideStatusBarConfigurationPresenterProvider);
    this.appWidgetScheduleProviderMembersInjector = AppWidgetScheduleProvider_MembersInjector.create(MembersInjectors.noOp(), provideExternalsSettingsProvider);
    this.provideAppWeatherAlertingSettingsProvider = ScopedProvider.create(DefaultAppSettingsModule_ProvideAppWeatherAlertingSettingsFactory.create(builder.defaultAppSettingsModule));
    // Weather alerting settings are created only for DeviceBootCompletedProvider; this is the only
    // injector that uses that provider.
    this.deviceBootCompletedProviderMembersInjector = DeviceBootCompletedProvider_MembersInjector.create(MembersInjectors.noOp(), provideAppWeatherAlertingSettingsProvider);
    this.screenReceiverMembersInjector = ScreenReceiver_MembersInjector.create(MembersInjectors.noOp(), provideExternalsSettingsProvider);
  }

  /**
   * Each inject overload reuses the injector prepared in initialize, so injecting several objects
   * of one type shares the scoped dependencies and creates fresh presenters only where the
   * provider is unscoped.
   */
  @Override
  public void inject(NetworkReceiver networkReceiver) {
    networkReceiverMembersInjector.injectMembers(networkReceiver);
  }

  @Override
  public void inject(TwoByTwoWidgetConfigurationActivity twoByTwoWidgetConfigurationActivity) {
    twoByTwoWidgetConfigurationActivityMembersInjector.injectMembers(twoByTwoWidgetConfigurationActivity);
  }

  @Override
  public void inject(AdaptiveWidgetTwoByTwo adaptiveWidgetTwoByTwo) {
    adaptiveWidgetTwoByTwoMembersInjector.injectMembers(adaptiveWidgetTwoByTwo);
  }

  @Override
  public void inject(ExternalsManualRefreshReceiver externalsManualRefreshReceiver) {
    externalsManualRefreshReceiverMembersInjector.injectMembers(externalsManualRefreshReceiver);
  }

  @Override
  public void inject(WidgetDataLoadingIntentService widgetDataLoadingIntentService) {
    widgetDataLoadingIntentServiceMembersInjector.injectMembers(widgetDataLoadingIntentService);
  }

  @Override
  public void inject(WidgetLocationScreenActivity widgetLocationScreenActivity) {
    widgetLocationScreenActivityMembersInjector.injectMembers(widgetLocationScreenActivity);
  }

  @Override
  public void inject(StatusBarNotificationProvider statusBarNotificationProvider) {
    statusBarNotificationProviderMembersInjector.injectMembers(statusBarNotificationProvider);
  }

  @Override
  public void inject(StatusBarConfigurationActivity statusBarConfigurationActivity) {
    statusBarConfigurationActivityMembersInjector.injectMembers(statusBarConfigurationActivity);
  }

  @Override
  public void inject(AppWidgetScheduleProvider appWidgetScheduleProvider) {
    appWidgetScheduleProviderMembersInjector.injectMembers(appWidgetScheduleProvider);
  }

  @Override
  public void inject(DeviceBootCompletedProvider deviceBootCompletedProvider) {
    deviceBootCompletedProviderMembersInjector.injectMembers(deviceBootCompletedProvider);
  }

  @Override
  public void inject(ScreenReceiver screenReceiver) {
    screenReceiverMembersInjector.injectMembers(screenReceiver);
  }

  /**
   * Collects module instances; setters reject null at once with a NullPointerException naming the
   * module, and build reports any required module still missing with an IllegalStateException.
   */
  public static final class Builder {
    private AppModule appModule;
    private PresentersModule presentersModule;
    private DefaultAppSettingsModule defaultAppSettingsModule;
    private WidgetsModule widgetsModule;
    private AppLocationInfoSettingsModule appLocationInfoSettingsModule;

    private Builder() {
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Example: with both the default
     * settings and widgets modules missing, the message names defaultAppSettingsModule only.
     */
    public WidgetsComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // PresentersModule is the only module this builder can construct itself, through its
      // no-argument constructor.
      if (presentersModule == null) {
        this.presentersModule = new PresentersModule();
      }
      if (defaultAppSettingsModule == null) {
        throw new IllegalStateException("defaultAppSettingsModule must be set");
      }
      if (widgetsModule == null) {
        throw new IllegalStateException("widgetsModule must be set");
      }
      if (appLocationInfoSettingsModule == null) {
        throw new IllegalStateException("appLocationInfoSettingsModule must be set");
      }
      // The component reads the module fields once in initialize, so setting another module on
      // this builder afterwards does not change an already built component.
      return new DaggerWidgetsComponent(this);
    }

    /**
     * Returns this for chaining; calling a setter again before build replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder presentersModule(PresentersModule presentersModule) {
      if (presentersModule == null) {
        throw new NullPointerException("presentersModule");
      }
      this.presentersModule = presentersModule;
      return this;
    }

    public Builder defaultAppSettingsModule(DefaultAppSettingsModule defaultAppSettingsModule) {
      if (defaultAppSettingsModule == null) {
        throw new NullPointerException("defaultAppSettingsModule");
      }
      this.defaultAppSettingsModule = defaultAppSettingsModule;
      return this;
    }

    public Builder widgetsModule(WidgetsModule widgetsModule) {
      if (widgetsModule == null) {
        throw new NullPointerException("widgetsModule");
      }
      this.widgetsModule = widgetsModule;
      return this;
    }

    public Builder appLocationInfoSettingsModule(AppLocationInfoSettingsModule appLocationInfoSettingsModule) {
      if (appLocationInfoSettingsModule == null) {
        throw new NullPointerException("appLocationInfoSettingsModule");
      }
      this.appLocationInfoSettingsModule = appLocationInfoSettingsModule;
      return this;
    }
  }
}
