/*
 * Builds the app's object graph and hands presenters, shared settings, configuration and data
 * holders to its activities, fragments and one service. The Builder collects module instances, and
 * build() either rejects missing required modules or fills in defaults before calling the private
 * constructor. The constructor runs initialize and then initialize1, which store one Provider or
 * MembersInjector per field in dependency order. App-wide objects such as the Context, the Otto
 * Bus, unit settings, configs and data holders are wrapped in ScopedProvider, so one component
 * hands out a single lazily created instance of each; presenter providers are not wrapped. Each
 * inject overload forwards its target to the matching members injector, which pulls values from
 * those providers at that moment.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.about.AboutUsActivity;
import com.valdara.android.storm.ui.about.AboutUsActivity_MembersInjector;
import com.valdara.android.storm.ui.about.IAboutUsPresenter;
import com.valdara.android.storm.ui.ads.AdFragment;
import com.valdara.android.storm.ui.ads.AdFragment_MembersInjector;
import com.valdara.android.storm.ui.ads.IAdsPresenter;
import com.valdara.android.storm.ui.ads.targeting.AdTargetingService;
import com.valdara.android.storm.ui.ads.targeting.AdTargetingService_MembersInjector;
import com.valdara.android.storm.ui.ads.targeting.IAdTargetLocationPresenter;
import com.valdara.android.storm.ui.alerts.AlertMapFragmentImpl;
import com.valdara.android.storm.ui.alerts.AlertMapFragmentImpl_MembersInjector;
import com.valdara.android.storm.ui.alerts.AlertsScreenFragment;
import com.valdara.android.storm.ui.alerts.AlertsScreenFragment_MembersInjector;
import com.valdara.android.storm.ui.alerts.AlertsTabFragment;
import com.valdara.android.storm.ui.alerts.AlertsTabFragment_MembersInjector;
import com.valdara.android.storm.ui.alerts.IAlertMapPresenter;
import com.valdara.android.storm.ui.alerts.IAlertsScreenPresenter;
import com.valdara.android.storm.ui.alerts.IAlertsTabPresenter;
import com.valdara.android.storm.ui.cconditions.ConditionsTileFragment;
import com.valdara.android.storm.ui.cconditions.ConditionsTileFragment_MembersInjector;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsScreenFragment;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsScreenFragment_MembersInjector;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsTabFragment;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsTabFragment_MembersInjector;
import com.valdara.android.storm.ui.cconditions.DetailsTileFragment;
import com.valdara.android.storm.ui.cconditions.DetailsTileFragment_MembersInjector;
import com.valdara.android.storm.ui.cconditions.HistoryTileFragment;
import com.valdara.android.storm.ui.cconditions.HistoryTileFragment_MembersInjector;
import com.valdara.android.storm.ui.cconditions.IConditionsTilePresenter;
import com.valdara.android.storm.ui.cconditions.ICurrentConditionsScreenPresenter;
import com.valdara.android.storm.ui.cconditions.ICurrentConditionsTabPresenter;
import com.valdara.android.storm.ui.cconditions.IDetailsTilePresenter;
import com.valdara.android.storm.ui.cconditions.IHistoryTilePresenter;
import com.valdara.android.storm.ui.cconditions.IStationInfoScreenPresenter;
import com.valdara.android.storm.ui.cconditions.StationInfoActivity;
import com.valdara.android.storm.ui.cconditions.StationInfoActivity_MembersInjector;
import com.valdara.android.storm.ui.daily.DailyFragment;
import com.valdara.android.storm.ui.daily.DailyFragment_MembersInjector;
import com.valdara.android.storm.ui.daily.DailyTabFragment;
import com.valdara.android.storm.ui.daily.DailyTabFragment_MembersInjector;
import com.valdara.android.storm.ui.daily.IDailyPresenter;
import com.valdara.android.storm.ui.daily.IDailyTabPresenter;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity_MembersInjector;
import com.valdara.android.storm.ui.datascreen.IDataScreenPresenter;
import com.valdara.android.storm.ui.homescreen.BottomToolbarFragment;
import com.valdara.android.storm.ui.homescreen.BottomToolbarFragment_MembersInjector;
import com.valdara.android.storm.ui.homescreen.CalloutHurricaneItemFragmentImpl;
import com.valdara.android.storm.ui.homescreen.CalloutHurricaneItemFragmentImpl_MembersInjector;
import com.valdara.android.storm.ui.homescreen.CalloutItemEarthquakeFragment;
import com.valdara.android.storm.ui.homescreen.CalloutItemEarthquakeFragment_MembersInjector;
import com.valdara.android.storm.ui.homescreen.CalloutItemsFragment;
import com.valdara.android.storm.ui.homescreen.CalloutItemsFragment_MembersInjector;
import com.valdara.android.storm.ui.homescreen.CalloutStormTrackItemFragment;
import com.valdara.android.storm.ui.homescreen.CalloutStormTrackItemFragment_MembersInjector;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherAlertItemDetailsActivity;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherAlertItemDetailsActivity_MembersInjector;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherAlertItemFragment;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherAlertItemFragment_MembersInjector;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherStationItemFragment;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherStationItemFragment_MembersInjector;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity_MembersInjector;
import com.valdara.android.storm.ui.homescreen.IBottomToolbarPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutEarthquakeItemPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutHurricaneItemPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutItemsPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutStormTrackItemPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutWeatherAlertItemDetailsPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutWeatherAlertItemPresenter;
import com.valdara.android.storm.ui.homescreen.ICalloutWeatherStationItemPresenter;
import com.valdara.android.storm.ui.homescreen.IHomeScreenPresenter;
import com.valdara.android.storm.ui.homescreen.IMapPresenter;
import com.valdara.android.storm.ui.homescreen.MapFragment;
import com.valdara.android.storm.ui.homescreen.MapFragment_MembersInjector;
import com.valdara.android.storm.ui.hourly.HourlyScreenFragment;
import com.valdara.android.storm.ui.hourly.HourlyScreenFragment_MembersInjector;
import com.valdara.android.storm.ui.hourly.HourlyTabFragment;
import com.valdara.android.storm.ui.hourly.HourlyTabFragment_MembersInjector;
import com.valdara.android.storm.ui.hourly.IHourlyScreenPresenter;
import com.valdara.android.storm.ui.hourly.IHourlyTabPresenter;
import com.valdara.android.storm.ui.launcher.ILauncherPresenter;
import com.valdara.android.storm.ui.launcher.IWelcomeScreenPresenter;
import com.valdara.android.storm.ui.launcher.LauncherActivity;
import com.valdara.android.storm.ui.launcher.LauncherActivity_MembersInjector;
import com.valdara.android.storm.ui.launcher.WelcomeScreenFragment;
import com.valdara.android.storm.ui.launcher.WelcomeScreenFragment_MembersInjector;
import com.valdara.android.storm.ui.locationscreen.EditableSavedLocationsFragment;
import com.valdara.android.storm.ui.locationscreen.EditableSavedLocationsFragment_MembersInjector;
import com.valdara.android.storm.ui.locationscreen.IEditableSavedLocationsPresenter;
import com.valdara.android.storm.ui.locationscreen.ILocationScreenPresenter;
import com.valdara.android.storm.ui.locationscreen.IRefineLocationPresenter;
import com.valdara.android.storm.ui.locationscreen.ISavedLocationsScreenPresenter;
import com.valdara.android.storm.ui.locationscreen.LocationScreenActivity;
import com.valdara.android.storm.ui.locationscreen.LocationScreenActivity_MembersInjector;
import com.valdara.android.storm.ui.locationscreen.NotificationLocationScreenActivity;
import com.valdara.android.storm.ui.locationscreen.NotificationLocationScreenActivity_MembersInjector;
import com.valdara.android.storm.ui.locationscreen.NotificationsSavedLocationsScreenFragment;
import com.valdara.android.storm.ui.locationscreen.NotificationsSavedLocationsScreenFragment_MembersInjector;
import com.valdara.android.storm.ui.locationscreen.RefineLocationActivity;
import com.valdara.android.storm.ui.locationscreen.RefineLocationActivity_MembersInjector;
import com.valdara.android.storm.ui.maplegends.ILegendsPresenter;
import com.valdara.android.storm.ui.maplegends.ISnowCoverLegendPresenter;
import com.valdara.android.storm.ui.maplegends.ITemperatureLegendPresenter;
import com.valdara.android.storm.ui.maplegends.IWaterTemperatureLegendPresenter;
import com.valdara.android.storm.ui.maplegends.IWindSpeedLegendPresenter;
import com.valdara.android.storm.ui.maplegends.LegendsFragment;
import com.valdara.android.storm.ui.maplegends.LegendsFragment_MembersInjector;
import com.valdara.android.storm.ui.maplegends.SnowCoverLegendFragmentImpl;
import com.valdara.android.storm.ui.maplegends.SnowCoverLegendFragmentImpl_MembersInjector;
import com.valdara.android.storm.ui.maplegends.TemperatureLegendFragmentImpl;
import com.valdara.android.storm.ui.maplegends.TemperatureLegendFragmentImpl_MembersInjector;
import com.valdara.android.storm.ui.maplegends.WaterTemperatureLegendFragmentImpl;
import com.valdara.android.storm.ui.maplegends.WaterTemperatureLegendFragmentImpl_MembersInjector;
import com.valdara.android.storm.ui.maplegends.WindSpeedLegendFragmentImpl;
import com.valdara.android.storm.ui.maplegends.WindSpeedLegendFragmentImpl_MembersInjector;
import com.valdara.android.storm.ui.mapoverlaysscreen.IMapOverlaysScreenPresenter;
import com.valdara.android.storm.ui.mapoverlaysscreen.MapOverlaysScreenFragment;
import com.valdara.android.storm.ui.mapoverlaysscreen.MapOverlaysScreenFragment_MembersInjector;
import com.valdara.android.storm.ui.mapsettingscreen.IMapOptionsTabPresenter;
import com.valdara.android.storm.ui.mapsettingscreen.IMapSettingsPresenter;
import com.valdara.android.storm.ui.mapsettingscreen.MapOptionsTabFragment;
import com.valdara.android.storm.ui.mapsettingscreen.MapOptionsTabFragment_MembersInjector;
import com.valdara.android.storm.ui.mapsettingscreen.MapSettingsActivity;
import com.valdara.android.storm.ui.mapsettingscreen.MapSettingsActivity_MembersInjector;
import com.valdara.android.storm.ui.membership.DeleteAccountFragment;
import com.valdara.android.storm.ui.membership.DeleteAccountFragment_MembersInjector;
import com.valdara.android.storm.ui.membership.IDeleteAccountPresenter;
import com.valdara.android.storm.ui.membership.IMembershipGetStartedPresenter;
import com.valdara.android.storm.ui.membership.IMembershipInfoPresenter;
import com.valdara.android.storm.ui.membership.IMembershipScreenPresenter;
import com.valdara.android.storm.ui.membership.IMembershipSignInPresenter;
import com.valdara.android.storm.ui.membership.IRemoveAdsPresenter;
import com.valdara.android.storm.ui.membership.MembershipAbstractActivity;
import com.valdara.android.storm.ui.membership.MembershipAbstractActivity_MembersInjector;
import com.valdara.android.storm.ui.membership.MembershipActivity;
import com.valdara.android.storm.ui.membership.MembershipActivity_MembersInjector;
import com.valdara.android.storm.ui.membership.MembershipGetStartedFragment;
import com.valdara.android.storm.ui.membership.MembershipGetStartedFragment_MembersInjector;
import com.valdara.android.storm.ui.membership.MembershipHelpActivity;
import com.valdara.android.storm.ui.membership.MembershipInfoActivity;
import com.valdara.android.storm.ui.membership.MembershipInfoActivity_MembersInjector;
import com.valdara.android.storm.ui.membership.MembershipPlanPopUpActivity;
import com.valdara.android.storm.ui.membership.MembershipSignInFragment;
import com.valdara.android.storm.ui.membership.MembershipSignInFragment_MembersInjector;
import com.valdara.android.storm.ui.membership.RemoveAdsActivity;
import com.valdara.android.storm.ui.membership.RemoveAdsActivity_MembersInjector;
import com.valdara.android.storm.ui.membership.WebViewActivity;
import com.valdara.android.storm.ui.notifications.IPushNotificationSettingsLauncherPresenter;
import com.valdara.android.storm.ui.notifications.PushNotificationSettingsLauncherFragment;
import com.valdara.android.storm.ui.notifications.PushNotificationSettingsLauncherFragment_MembersInjector;
import com.valdara.android.storm.ui.quickpicks.IQuickPicksPresenter;
import com.valdara.android.storm.ui.quickpicks.QuickPicksFragment;
import com.valdara.android.storm.ui.quickpicks.QuickPicksFragment_MembersInjector;
import com.valdara.android.storm.ui.settingsscreen.AppSettingsActivity;
import com.valdara.android.storm.ui.settingsscreen.AppSettingsActivity_MembersInjector;
import com.valdara.android.storm.ui.settingsscreen.IAppSettingsPresenter;
import com.valdara.android.storm.ui.settingsscreen.IPushNotificationTypesScreenPresenter;
import com.valdara.android.storm.ui.settingsscreen.IPushNotificationsSettingsTabPresenter;
import com.valdara.android.storm.ui.settingsscreen.IVisualStyleAndUnitsSettingsTabPresenter;
import com.valdara.android.storm.ui.settingsscreen.PushNotificationTypesScreenActivity;
import com.valdara.android.storm.ui.settingsscreen.PushNotificationTypesScreenActivity_MembersInjector;
import com.valdara.android.storm.ui.settingsscreen.PushNotificationsSettingsTabFragment;
import com.valdara.android.storm.ui.settingsscreen.PushNotificationsSettingsTabFragment_MembersInjector;
import com.valdara.android.storm.ui.settingsscreen.VisualStyleAndUnitSettingsTabFragment;
import com.valdara.android.storm.ui.settingsscreen.VisualStyleAndUnitSettingsTabFragment_MembersInjector;
import com.valdara.android.storm.ui.settingstab.ISettingsTabPresenter;
import com.valdara.android.storm.ui.settingstab.SettingsTabFragment;
import com.valdara.android.storm.ui.settingstab.SettingsTabFragment_MembersInjector;
import com.valdara.android.storm.ui.supporttab.ISupportTabPresenter;
import com.valdara.android.storm.ui.supporttab.SupportTabFragment;
import com.valdara.android.storm.ui.supporttab.SupportTabFragment_MembersInjector;
import com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac.DailyAlmanacData;
import com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2.WeatherHistory;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements MVPComponent with one field per binding: Provider fields supply injected values, and
 * MembersInjector fields fill the members of one target type. The constructor assigns every field
 * once and nothing reassigns it later, so a component keeps one fixed graph for its whole life.
 * Two objects injected from the same component therefore share the scoped objects held here. Two
 * separately built components each have their own ScopedProvider wrappers and so their own caches.
 */
public final class DaggerMVPComponent implements MVPComponent {
  /**
   * Scoped Context source handed to every presenter factory in this component. It is assigned
   * first because each factory receives the field's value at the moment the factory is created; a
   * factory created before this assignment would hold null.
   */
  private Provider<Context> provideContextProvider;

  /**
   * One Otto Bus per component, because ScopedProvider caches the first instance. Every presenter
   * factory that takes this provider therefore ends up with the same Bus, so an event one
   * presenter posts on it can reach subscribers another presenter registered on it.
   */
  private Provider<Bus> provideUiEventsBusProvider;

  /**
   * Theme settings come from DefaultAppSettingsModule and are scoped. Many screen presenters and
   * the MembershipAbstractActivity injector read them, so they all see the same settings object
   * within a component.
   */
  private Provider<IAppThemeSettings> provideAppThemeSettingsProvider;

  private Provider<IAppSettings> provideAppSettingsProvider;

  private Provider<ILocationInfoSettings> provideAppLocationInfoSettingsProvider;

  /**
   * Comes from WidgetsModule, which build() requires. In this graph only the launcher presenter
   * factory receives it; widget settings for other screens come from the holder and settings
   * providers assigned in initialize1.
   */
  private Provider<IWidgetLocationInfoManagerProvider> provideWidgetsLocationInfoManagerProvider;

  /**
   * Status bar notification view settings are shared by three presenters in this graph: the
   * launcher, the home screen and the visual style and units settings tab. The field name is
   * spelled as the module factory spells it.
   */
  private Provider<IStatusBarNotificationViewSettings>
      provideStatusBarNotifivationViewSettingsProvider;

  /**
   * The scoped location manager feeds more presenters than any other dependency apart from the
   * Context. Among them are the launcher, welcome, home, the location screens, quick picks, the
   * map, alerts, ads and push notification screens.
   */
  private Provider<ILocationManager> provideAppLocationManagerProvider;

  private Provider<ILauncherPresenter> provideLauncherPresenterProvider;

  private MembersInjector<LauncherActivity> launcherActivityMembersInjector;

  private Provider<IWelcomeScreenPresenter> provideWelcomeSCreenPresenterProvider;

  private MembersInjector<WelcomeScreenFragment> welcomeScreenFragmentMembersInjector;

  /**
   * AppConfig is scoped and comes from AppModule. It is assigned just before the home screen
   * presenter, the first factory in initialize that needs it. Later consumers include the tab,
   * tile, map, refine location and alert map presenters.
   */
  private Provider<AppConfig> provideAppConfigProvider;

  private Provider<ITabsNavigationStateHolder> provideTabsNavigationStateHolderProvider;

  private Provider<IQuickPicksOrderHolder> provideQuickPicksOrderHolderProvider;

  private Provider<RasterLayersConfig> provideRasterLayersConfigProvider;

  private Provider<GeoOverlaysConfig> provideGeoOverlaysConfigProvider;

  private Provider<IMapLayerSettings> provideRasterLayerSettingsProvider;

  private Provider<IGeoOverlaySettings> provideGeoOverlaySettingsProvider;

  private Provider<IMapSettings> provideMapSettingsProvider;

  private Provider<IWeatherAlertingSettings> provideAppWeatherAlertingSettingsProvider;

  /**
   * A loadable holder of WeatherStationDetails that most data screens share: home, data screen,
   * saved locations, daily, hourly, current conditions, alerts, the tiles, ads and ad targeting.
   * Because it is scoped, data that one presenter puts into it is what the others read. It is
   * separate from the station info holder typed IDataHolder of the same model.
   */
  private Provider<ILoadableDataHolder<WeatherStationDetails>>
      provideAppWeatherStationDetailsDataHolderProvider;

  private Provider<MapLayersAndOverlaysDefinitionsConfig>
      provideMapLayersAndOverlaysDefinitionsConfigProvider;

  /**
   * The precipitation alert and lightning alert holders are always passed as a pair, to the home,
   * data screen, alerts tab and alert screen presenters. Both are scoped, so those four presenters
   * read the same alert data.
   */
  private Provider<IDataHolder<PrecipitationAlertInfo>>
      provideAppPrecipitationAlertDataHolderProvider;

  private Provider<IDataHolder<LightningAlertInfo>> provideAppLightningAlertDataHolderProvider;

  private Provider<IHomeScreenPresenter> provideHomeScreenPresenterProvider;

  private MembersInjector<HomeScreenActivity> homeScreenActivityMembersInjector;

  private Provider<IDataScreenPresenter> provideDataScreenPresenterProvider;

  private MembersInjector<DataScreenActivity> dataScreenActivityMembersInjector;

  private Provider<ILocationScreenPresenter> provideAppLocationScreenPresenterProvider;

  private MembersInjector<LocationScreenActivity> locationScreenActivityMembersInjector;

  /**
   * This is a second binding for ILocationScreenPresenter, kept in its own field so the two
   * location screens get different presenters. Unlike the app location screen presenter, this one
   * is built without the Bus.
   */
  private Provider<ILocationScreenPresenter> provideNotificationLocationScreenPresenterProvider;

  private MembersInjector<NotificationLocationScreenActivity>
      notificationLocationScreenActivityMembersInjector;

  private Provider<ITemperatureUnitsSettings> provideAppTemperatureUnitsSettingsProvider;

  private Provider<IEditableSavedLocationsPresenter> provideSavedLocationsPresenterProvider;

  private MembersInjector<EditableSavedLocationsFragment>
      editableSavedLocationsFragmentMembersInjector;

  private Provider<IDailyTabPresenter> provideDailyTabPresenterProvider;

  private MembersInjector<DailyTabFragment> dailyTabFragmentMembersInjector;

  private Provider<IPrecipitationAmountUnitsSettings>
      provideAppPrecipitationAmountUnitsSettingsProvider;

  private Provider<IDailyPresenter> provideDailyPresenterProvider;

  private MembersInjector<DailyFragment> dailyFragmentMembersInjector;

  private Provider<IHourlyTabPresenter> provideHourlyTabPresenterProvider;

  private MembersInjector<HourlyTabFragment> hourlyTabFragmentMembersInjector;

  private Provider<ISupportTabPresenter> provideSupportTabPresenterProvider;

  private MembersInjector<SupportTabFragment> supportTabFragmentMembersInjector;

  private Provider<IWindDirectionUnitsSettings> provideAppWindDirectionUnitsSettingsProvider;

  private Provider<IWindSpeedUnitsSettings> provideAppWindSpeedUnitsSettingsProvider;

  private Provider<ICurrentConditionsTabPresenter> provideCurrentConditionsTabPresenterProvider;

  private MembersInjector<CurrentConditionsTabFragment> currentConditionsTabFragmentMembersInjector;

  private Provider<ISettingsTabPresenter> provideSettingsTabPresenterProvider;

  private MembersInjector<SettingsTabFragment> settingsTabFragmentMembersInjector;

  private Provider<IAlertsTabPresenter> provideAlertsTabPresenterProvider;

  private MembersInjector<AlertsTabFragment> alertsTabFragmentMembersInjector;

  private Provider<IQuickPicksPresenter> provideQuickPicksPresenterProvider;

  private MembersInjector<QuickPicksFragment> quickPicksFragmentMembersInjector;

  private Provider<IDistanceUnitsSettings> provideAppDistanceUnitsSettingsProvider;

  private Provider<IAlertsScreenPresenter> provideAlertScreenPresenterProvider;

  private MembersInjector<AlertsScreenFragment> alertsScreenFragmentMembersInjector;

  /**
   * The field name reads navigation state, but the bound type is
   * ICurrentConditionTilesOrderHolder. Only the current conditions full screen presenter receives
   * it.
   */
  private Provider<ICurrentConditionTilesOrderHolder>
      provideCurrentConditionTilesNavigationStateHolderProvider;

  private Provider<ICurrentConditionsScreenPresenter>
      provideCurrentConditionsFullScreenPresenterProvider;

  private MembersInjector<CurrentConditionsScreenFragment>
      currentConditionsScreenFragmentMembersInjector;

  private Provider<IConditionsTilePresenter> provideConditionsTilePresenterProvider;

  private MembersInjector<ConditionsTileFragment> conditionsTileFragmentMembersInjector;

  /**
   * The weather history holder has a single consumer, the details tile presenter. It is scoped, so
   * every details tile injected from this component reads the same history data.
   */
  private Provider<IDataHolder<WeatherHistory>> provideAppWeatherHistoryDataHolderProvider;

  private Provider<IPressureUnitsSettings> provideAppPressureUnitsSettingsProvider;

  private Provider<IDetailsTilePresenter> provideDetailsTilePresenterProvider;

  private MembersInjector<DetailsTileFragment> detailsTileFragmentMembersInjector;

  /**
   * The daily almanac holder is read only by the history tile presenter. It is created next to
   * that presenter so that it exists before the factory captures it.
   */
  private Provider<IDataHolder<DailyAlmanacData>> provideAppDailyAlmanacDataHolderProvider;

  private Provider<IHistoryTilePresenter> provideHistoryTilePresenterProvider;

  private MembersInjector<HistoryTileFragment> historyTileFragmentMembersInjector;

  private Provider<ILegendsPresenter> provideLegendsPresenterProvider;

  private MembersInjector<LegendsFragment> legendsFragmentMembersInjector;

  private Provider<IBottomToolbarPresenter> provideBottomToolbarPresenterProvider;

  private MembersInjector<BottomToolbarFragment> bottomToolbarFragmentMembersInjector;

  private Provider<ITemperatureLegendPresenter> provideTemperatureLegendPresenterProvider;

  private MembersInjector<TemperatureLegendFragmentImpl>
      temperatureLegendFragmentImplMembersInjector;

  private Provider<IWaterTemperatureLegendPresenter>
      provideWaterTemperatureLegendPresenterProvider;

  private MembersInjector<WaterTemperatureLegendFragmentImpl>
      waterTemperatureLegendFragmentImplMembersInjector;

  private Provider<IWindSpeedLegendPresenter> provideWindSpeedLegendPresenterProvider;

  private MembersInjector<WindSpeedLegendFragmentImpl> windSpeedLegendFragmentImplMembersInjector;

  private Provider<ISnowCoverLegendPresenter> provideSnowCoverLegendPresenterProvider;

  private MembersInjector<SnowCoverLegendFragmentImpl> snowCoverLegendFragmentImplMembersInjector;

  private Provider<IMapOptionsTabPresenter> provideMapOptionsTabPresenterProvider;

  private MembersInjector<MapOptionsTabFragment> mapOptionsTabFragmentMembersInjector;

  private Provider<IMapSettingsPresenter> provideMapSettingsScreenPresenterProvider;

  private MembersInjector<MapSettingsActivity> mapSettingsActivityMembersInjector;

  private Provider<IAppSettingsPresenter> provideAppSettingsPresenterImplProvider;

  private MembersInjector<AppSettingsActivity> appSettingsActivityMembersInjector;

  private Provider<IElevationUnitsSettings> provideAppElevationUnitsSettingsProvider;

  private Provider<IWidgetLocationInfoHolderProvider> provideWidgetsLocationInfoHolderProvider;

  private Provider<IWidgetsLocationInfoSettingsProvider> provideWidgetsLocationInfoSettingsProvider;

  private Provider<IVisualStyleAndUnitsSettingsTabPresenter>
      provideVisualStyleAndUnitsSettingsTabPresenterProvider;

  private MembersInjector<VisualStyleAndUnitSettingsTabFragment>
      visualStyleAndUnitSettingsTabFragmentMembersInjector;

  private Provider<IPrecipitationAlertingSettings> providePrecipitationAlertingSettingsProvider;

  private Provider<ILightningAlertingSettings> provideLightningAlertingSettingsProvider;

  private Provider<IPushNotificationsSettingsTabPresenter>
      providePushNotificationsSettingsTabPresenterProvider;

  private MembersInjector<PushNotificationsSettingsTabFragment>
      pushNotificationsSettingsTabFragmentMembersInjector;

  private Provider<IMapPresenter> provideMapPresenterProvider;

  /**
   * The polygon styles config is passed to two places. The MapFragment injector gets it directly,
   * and the callout weather alert item presenter gets it through its factory.
   */
  private Provider<WatchAndWarningPolygonStylesConfig>
      provideWatchAndWarningPolygonStylesConfigProvider;

  private MembersInjector<MapFragment> mapFragmentMembersInjector;

  private Provider<IMapOverlaysScreenPresenter> provideMapLayersPresenterProvider;

  private MembersInjector<MapOverlaysScreenFragment> mapOverlaysScreenFragmentMembersInjector;

  private Provider<IRefineTutorialSettings> provideRefineTutorialSettingsProvider;

  private Provider<IRefineLocationPresenter> provideRefineLocationPresenterProvider;

  private MembersInjector<RefineLocationActivity> refineLocationActivityMembersInjector;

  private Provider<IAdsPresenter> providesAdsPresenterProvider;

  private MembersInjector<AdFragment> adFragmentMembersInjector;

  private Provider<IAdTargetLocationPresenter> provideAdTargetLocationServicePresenterProvider;

  private MembersInjector<AdTargetingService> adTargetingServiceMembersInjector;

  private Provider<IHourlyScreenPresenter> provideHourlyScreenPresenterProvider;

  private MembersInjector<HourlyScreenFragment> hourlyScreenFragmentMembersInjector;

  /**
   * MembershipHelpActivity, WebViewActivity and MembershipPlanPopUpActivity have no injector of
   * their own. Their fields are filled by delegating to the MembershipAbstractActivity injector,
   * as set up in initialize1.
   */
  private MembersInjector<MembershipHelpActivity> membershipHelpActivityMembersInjector;

  private MembersInjector<WebViewActivity> webViewActivityMembersInjector;

  /**
   * The injector for the shared membership parent. It injects the theme settings provider and no
   * presenter.
   */
  private MembersInjector<MembershipAbstractActivity> membershipAbstractActivityMembersInjector;

  private Provider<IMembershipInfoPresenter> provideMembershipInfoPresenterProvider;

  private MembersInjector<MembershipInfoActivity> membershipInfoActivityMembersInjector;

  private Provider<IMembershipScreenPresenter> provideMembershipScreenPresenterProvider;

  private MembersInjector<MembershipActivity> membershipActivityMembersInjector;

  private Provider<IRemoveAdsPresenter> provideRemoveAdsScreenPresenterProvider;

  private MembersInjector<RemoveAdsActivity> removeAdsActivityMembersInjector;

  private MembersInjector<MembershipPlanPopUpActivity> membershipPlanPopUpActivityMembersInjector;

  private Provider<IMembershipSignInPresenter> provideMembershipSignInPresenterProvider;

  private MembersInjector<MembershipSignInFragment> membershipSignInFragmentMembersInjector;

  private Provider<IMembershipGetStartedPresenter> provideMembershipGetStartedPresenterProvider;

  private MembersInjector<MembershipGetStartedFragment> membershipGetStartedFragmentMembersInjector;

  /**
   * A second holder of WeatherStationDetails, typed IDataHolder rather than ILoadableDataHolder
   * and created by its own AppModule factory. Only the station info screen presenter uses it, so
   * what that screen loads stays apart from the holder shared by the forecast screens.
   */
  private Provider<IDataHolder<WeatherStationDetails>> provideAppStationInfoDataHolderProvider;

  private Provider<IStationInfoScreenPresenter> provideStationInfoScreenPresenterProvider;

  private MembersInjector<StationInfoActivity> stationInfoActivityMembersInjector;

  private Provider<IPushNotificationSettingsLauncherPresenter>
      providePushNotificationSettingsLauncherProvider;

  private MembersInjector<PushNotificationSettingsLauncherFragment>
      pushNotificationSettingsLauncherFragmentMembersInjector;

  private Provider<ISavedLocationsScreenPresenter>
      provideNofificationSavedLocationsPresenterProvider;

  private MembersInjector<NotificationsSavedLocationsScreenFragment>
      notificationsSavedLocationsScreenFragmentMembersInjector;

  private Provider<ICalloutEarthquakeItemPresenter> provideEarthquakeItemPresenterProvider;

  private MembersInjector<CalloutItemEarthquakeFragment> calloutItemEarthquakeFragmentMembersInjector;

  private Provider<IAboutUsPresenter> provideAboutUsPresenterProvider;

  private MembersInjector<AboutUsActivity> aboutUsActivityMembersInjector;

  private Provider<ICalloutWeatherStationItemPresenter> provideWeatherStationItemPresenterProvider;

  private MembersInjector<CalloutWeatherStationItemFragment>
      calloutWeatherStationItemFragmentMembersInjector;

  private Provider<ICalloutItemsPresenter> provideCalloutItemsPresenterProvider;

  private MembersInjector<CalloutItemsFragment> calloutItemsFragmentMembersInjector;

  private Provider<ICalloutWeatherAlertItemPresenter>
      provideCalloutWatchWarningItemPresenterProvider;

  private MembersInjector<CalloutWeatherAlertItemFragment>
      calloutWeatherAlertItemFragmentMembersInjector;

  private Provider<ICalloutWeatherAlertItemDetailsPresenter>
      provideCalloutWatchWarningItemDetailsPresenterProvider;

  private MembersInjector<CalloutWeatherAlertItemDetailsActivity>
      calloutWeatherAlertItemDetailsActivityMembersInjector;

  private Provider<ICalloutStormTrackItemPresenter> provideCalloutStormTrackItemPresenterProvider;

  private MembersInjector<CalloutStormTrackItemFragment> calloutStormTrackItemFragmentMembersInjector;

  private Provider<ICalloutHurricaneItemPresenter> provideCalloutHurricaneItemPresenterProvider;

  private MembersInjector<CalloutHurricaneItemFragmentImpl>
      calloutHurricaneItemFragmentImplMembersInjector;

  private Provider<IDeleteAccountPresenter> provideDeleteAccountPresenterProvider;

  private MembersInjector<DeleteAccountFragment> deleteAccountFragmentMembersInjector;

  private Provider<IPushNotificationTypesScreenPresenter>
      providePushNotificationTypesScreenPresenterProvider;

  private MembersInjector<PushNotificationTypesScreenActivity>
      pushNotificationTypesScreenActivityMembersInjector;

  private Provider<IAlertMapPresenter> providePrecipitationAlertMapPresenterProvider;

  private MembersInjector<AlertMapFragmentImpl> alertMapFragmentImplMembersInjector;

  /**
   * Reached only from Builder.build(), which has already checked or defaulted every module read
   * here. The order of the two calls matters: initialize1 reads providers that only initialize
   * assigns, for example provideMapSettingsScreenPresenterProvider and provideContextProvider. If
   * the order were swapped, those factories would capture null. Scoped objects are not created
   * here; each is built on its first get().
   */
  private DaggerMVPComponent(Builder builder) {
    // This assert is checked only when the JVM runs with assertions enabled. Otherwise a null
    // builder would fail with a NullPointerException at the first builder.appModule read inside
    // initialize.
    assert builder != null;
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Returns a new Builder with every module unset. Builder.build() lists which modules must be
   * supplied and which ones get default instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills the first part of the graph in dependency order. Each provider is stored before any
   * factory that takes it is created, because a factory receives the field's current value and
   * does not read the field again later. Scoped bindings are mostly created just ahead of their
   * first consumer; for example, AppConfig is set right before the home screen presenter. The raw
   * MembersInjector casts below are the unchecked conversions that the annotation silences.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // ScopedProvider keeps the first Context that AppModule's factory yields and returns it on
    // every later get() in this component.
    this.provideContextProvider =
        ScopedProvider.create(AppModule_ProvideContextFactory.create(builder.appModule));

    this.provideUiEventsBusProvider =
        ScopedProvider.create(AppModule_ProvideUiEventsBusFactory.create(builder.appModule));

    // Settings bindings come from DefaultAppSettingsModule, which build() requires. The same
    // module object backs every DefaultAppSettingsModule factory here, so two settings providers
    // draw on the one module instance.
    this.provideAppThemeSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideAppThemeSettingsFactory.create(
                builder.defaultAppSettingsModule));

    this.provideAppSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideAppSettingsFactory.create(
                builder.defaultAppSettingsModule));

    // Location info settings come from AppLocationInfoSettingsModule. The same module later
    // supplies the widgets location info settings in initialize1.
    this.provideAppLocationInfoSettingsProvider =
        ScopedProvider.create(
            AppLocationInfoSettingsModule_ProvideAppLocationInfoSettingsFactory.create(
                builder.appLocationInfoSettingsModule));

    this.provideWidgetsLocationInfoManagerProvider =
        ScopedProvider.create(
            WidgetsModule_ProvideWidgetsLocationInfoManagerProviderFactory.create(
                builder.widgetsModule));

    this.provideStatusBarNotifivationViewSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideStatusBarNotifivationViewSettingsFactory.create(
                builder.defaultAppSettingsModule));

    this.provideAppLocationManagerProvider =
        ScopedProvider.create(AppModule_ProvideAppLocationManagerFactory.create(builder.appModule));

    // Left unscoped, so each get() calls the PresentersModule factory again instead of returning a
    // cached presenter. The eight providers it takes are all scoped and assigned above. Arguments
    // follow the factory's parameter order: context, bus, theme, app settings, location info,
    // widget manager, status bar settings, location manager.
    this.provideLauncherPresenterProvider =
        PresentersModule_ProvideLauncherPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideUiEventsBusProvider,
            provideAppThemeSettingsProvider,
            provideAppSettingsProvider,
            provideAppLocationInfoSettingsProvider,
            provideWidgetsLocationInfoManagerProvider,
            provideStatusBarNotifivationViewSettingsProvider,
            provideAppLocationManagerProvider);

    // noOp() stands in for the superclass injector, so nothing is injected for LauncherActivity's
    // parent types. The raw MembersInjector cast lets the noOp value fit the create signature. The
    // same pattern repeats for every injector below except the three membership delegates.
    this.launcherActivityMembersInjector =
        LauncherActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideLauncherPresenterProvider);

    // The welcome screen presenter needs only the Context and the location manager, both assigned
    // earlier in this method.
    this.provideWelcomeSCreenPresenterProvider =
        PresentersModule_ProvideWelcomeSCreenPresenterFactory.create(
            builder.presentersModule, provideContextProvider, provideAppLocationManagerProvider);

    this.welcomeScreenFragmentMembersInjector =
        WelcomeScreenFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideWelcomeSCreenPresenterProvider);

    // AppConfig and the tab, quick picks, raster, geo overlay and map settings bindings that
    // follow are all scoped. The home screen presenter needs each of them, so they have to exist
    // before that factory is created.
    this.provideAppConfigProvider =
        ScopedProvider.create(AppModule_ProvideAppConfigFactory.create(builder.appModule));

    this.provideTabsNavigationStateHolderProvider =
        ScopedProvider.create(
            AppModule_ProvideTabsNavigationStateHolderFactory.create(builder.appModule));

    this.provideQuickPicksOrderHolderProvider =
        ScopedProvider.create(AppModule_ProvideQuickPicksOrderHolderFactory.create(builder.appModule));

    this.provideRasterLayersConfigProvider =
        ScopedProvider.create(AppModule_ProvideRasterLayersConfigFactory.create(builder.appModule));

    this.provideGeoOverlaysConfigProvider =
        ScopedProvider.create(AppModule_ProvideGeoOverlaysConfigFactory.create(builder.appModule));

    this.provideRasterLayerSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideRasterLayerSettingsFactory.create(
                builder.defaultAppSettingsModule));

    this.provideGeoOverlaySettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideGeoOverlaySettingsFactory.create(
                builder.defaultAppSettingsModule));

    this.provideMapSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideMapSettingsFactory.create(
                builder.defaultAppSettingsModule));

    this.provideAppWeatherAlertingSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideAppWeatherAlertingSettingsFactory.create(
                builder.defaultAppSettingsModule));

    // This is the shared forecast data holder described at its field. It is assigned here because
    // the home screen presenter is its first consumer.
    this.provideAppWeatherStationDetailsDataHolderProvider =
        ScopedProvider.create(
            AppModule_ProvideAppWeatherStationDetailsDataHolderFactory.create(builder.appModule));

    this.provideMapLayersAndOverlaysDefinitionsConfigProvider =
        ScopedProvider.create(
            AppModule_ProvideMapLayersAndOverlaysDefinitionsConfigFactory.create(
                builder.appModule));

    this.provideAppPrecipitationAlertDataHolderProvider =
        ScopedProvider.create(
            AppModule_ProvideAppPrecipitationAlertDataHolderFactory.create(builder.appModule));

    this.provideAppLightningAlertDataHolderProvider =
        ScopedProvider.create(
            AppModule_ProvideAppLightningAlertDataHolderFactory.create(builder.appModule));

    // The largest presenter factory in initialize takes nineteen providers: the Context,
    // AppConfig, app, theme and map settings, the tab and quick picks holders, location manager,
    // Bus, raster and geo overlay configs and settings, alerting settings, the station details
    // holder, layer definitions, status bar settings and both alert holders. All of them are
    // scoped and assigned above, and they are passed in the order the factory declares.
    this.provideHomeScreenPresenterProvider =
        PresentersModule_ProvideHomeScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideAppSettingsProvider,
            provideAppThemeSettingsProvider,
            provideTabsNavigationStateHolderProvider,
            provideQuickPicksOrderHolderProvider,
            provideAppLocationManagerProvider,
            provideUiEventsBusProvider,
            provideRasterLayersConfigProvider,
            provideGeoOverlaysConfigProvider,
            provideRasterLayerSettingsProvider,
            provideGeoOverlaySettingsProvider,
            provideMapSettingsProvider,
            provideAppWeatherAlertingSettingsProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideMapLayersAndOverlaysDefinitionsConfigProvider,
            provideStatusBarNotifivationViewSettingsProvider,
            provideAppPrecipitationAlertDataHolderProvider,
            provideAppLightningAlertDataHolderProvider);

    this.homeScreenActivityMembersInjector =
        HomeScreenActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideHomeScreenPresenterProvider);

    // The data screen presenter shares the station details, precipitation alert and lightning
    // alert holders with the home screen presenter. It also shares the tabs navigation state
    // holder, so both read the same tab state within a component.
    this.provideDataScreenPresenterProvider =
        PresentersModule_ProvideDataScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideAppLocationManagerProvider,
            provideTabsNavigationStateHolderProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideAppPrecipitationAlertDataHolderProvider,
            provideAppLightningAlertDataHolderProvider,
            provideUiEventsBusProvider);

    this.dataScreenActivityMembersInjector =
        DataScreenActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDataScreenPresenterProvider);

    // The app location screen presenter, unlike the notification variant below, also receives the
    // Bus.
    this.provideAppLocationScreenPresenterProvider =
        PresentersModule_ProvideAppLocationScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideAppLocationManagerProvider,
            provideUiEventsBusProvider);

    this.locationScreenActivityMembersInjector =
        LocationScreenActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAppLocationScreenPresenterProvider);

    // The notification variant takes only the Context, theme settings and location manager. Its
    // own injector below keeps NotificationLocationScreenActivity from getting the app location
    // screen presenter.
    this.provideNotificationLocationScreenPresenterProvider =
        PresentersModule_ProvideNotificationLocationScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideAppLocationManagerProvider);

    this.notificationLocationScreenActivityMembersInjector =
        NotificationLocationScreenActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideNotificationLocationScreenPresenterProvider);

    // Temperature units are created here, just before the saved locations presenter, their first
    // consumer. Daily, hourly, conditions, legend, map and callout presenters reuse the same
    // scoped instance.
    this.provideAppTemperatureUnitsSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideAppTemperatureUnitsSettingsFactory.create(
                builder.defaultAppSettingsModule));

    // The saved locations presenter combines temperature units with the location manager and the
    // shared station details holder. A unit change stored in the scoped settings is therefore
    // visible to every presenter reading the same object.
    this.provideSavedLocationsPresenterProvider =
        PresentersModule_ProvideSavedLocationsPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppTemperatureUnitsSettingsProvider,
            provideAppLocationManagerProvider,
            provideAppWeatherStationDetailsDataHolderProvider);

    this.editableSavedLocationsFragmentMembersInjector =
        EditableSavedLocationsFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideSavedLocationsPresenterProvider);

    // The daily tab and hourly tab presenters are created from identical inputs: the Context,
    // AppConfig, the station details holder and temperature units.
    this.provideDailyTabPresenterProvider =
        PresentersModule_ProvideDailyTabPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideAppTemperatureUnitsSettingsProvider);

    this.dailyTabFragmentMembersInjector =
        DailyTabFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDailyTabPresenterProvider);

    // Precipitation amount units are set before the daily presenter, their first consumer. The
    // details tile, snow cover legend, visual style tab, weather station callout and storm track
    // callout presenters read them later.
    this.provideAppPrecipitationAmountUnitsSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideAppPrecipitationAmountUnitsSettingsFactory.create(
                builder.defaultAppSettingsModule));

    this.provideDailyPresenterProvider =
        PresentersModule_ProvideDailyPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideAppTemperatureUnitsSettingsProvider,
            provideAppPrecipitationAmountUnitsSettingsProvider);

    this.dailyFragmentMembersInjector =
        DailyFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDailyPresenterProvider);

    this.provideHourlyTabPresenterProvider =
        PresentersModule_ProvideHourlyTabPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideAppTemperatureUnitsSettingsProvider);

    this.hourlyTabFragmentMembersInjector =
        HourlyTabFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideHourlyTabPresenterProvider);

    // The support tab and settings tab presenters depend only on the Context and AppConfig.
    this.provideSupportTabPresenterProvider =
        PresentersModule_ProvideSupportTabPresenterFactory.create(
            builder.presentersModule, provideContextProvider, provideAppConfigProvider);

    this.supportTabFragmentMembersInjector =
        SupportTabFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideSupportTabPresenterProvider);

    // Wind direction and wind speed units are assigned together before the current conditions tab
    // presenter, which needs both.
    this.provideAppWindDirectionUnitsSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideAppWindDirectionUnitsSettingsFactory.create(
                builder.defaultAppSettingsModule));

    this.provideAppWindSpeedUnitsSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideAppWindSpeedUnitsSettingsFactory.create(
                builder.defaultAppSettingsModule));

    this.provideCurrentConditionsTabPresenterProvider =
        PresentersModule_ProvideCurrentConditionsTabPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideAppTemperatureUnitsSettingsProvider,
            provideAppWindDirectionUnitsSettingsProvider,
            provideAppWindSpeedUnitsSettingsProvider);

    this.currentConditionsTabFragmentMembersInjector =
        CurrentConditionsTabFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideCurrentConditionsTabPresenterProvider);

    this.provideSettingsTabPresenterProvider =
        PresentersModule_ProvideSettingsTabPresenterFactory.create(
            builder.presentersModule, provideContextProvider, provideAppConfigProvider);

    this.settingsTabFragmentMembersInjector =
        SettingsTabFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideSettingsTabPresenterProvider);

    this.provideAlertsTabPresenterProvider =
        PresentersModule_ProvideAlertsTabPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideAppPrecipitationAlertDataHolderProvider,
            provideAppLightningAlertDataHolderProvider);

    this.alertsTabFragmentMembersInjector =
        AlertsTabFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAlertsTabPresenterProvider);

    // The quick picks presenter takes the quick picks order holder, both configs and settings for
    // raster layers and geo overlays, the location manager and the Bus. The overlays screen
    // presenter in initialize1 takes the same set plus AppConfig, so both screens share one order
    // holder and one set of layer settings.
    this.provideQuickPicksPresenterProvider =
        PresentersModule_ProvideQuickPicksPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideQuickPicksOrderHolderProvider,
            provideRasterLayersConfigProvider,
            provideGeoOverlaysConfigProvider,
            provideRasterLayerSettingsProvider,
            provideGeoOverlaySettingsProvider,
            provideAppLocationManagerProvider,
            provideUiEventsBusProvider);

    this.quickPicksFragmentMembersInjector =
        QuickPicksFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideQuickPicksPresenterProvider);

    // Distance units are first needed by the alert screen presenter. They must be assigned before
    // that factory is created.
    this.provideAppDistanceUnitsSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideAppDistanceUnitsSettingsFactory.create(
                builder.defaultAppSettingsModule));

    // The alert screen presenter reads app settings, alerting settings, distance units, all three
    // shared data holders, the Bus and the location manager.
    this.provideAlertScreenPresenterProvider =
        PresentersModule_ProvideAlertScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppSettingsProvider,
            provideAppWeatherAlertingSettingsProvider,
            provideAppDistanceUnitsSettingsProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideAppPrecipitationAlertDataHolderProvider,
            provideAppLightningAlertDataHolderProvider,
            provideUiEventsBusProvider,
            provideAppLocationManagerProvider);

    this.alertsScreenFragmentMembersInjector =
        AlertsScreenFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAlertScreenPresenterProvider);

    // This is the tile order holder described at its field, created just before its only consumer.
    this.provideCurrentConditionTilesNavigationStateHolderProvider =
        ScopedProvider.create(
            AppModule_ProvideCurrentConditionTilesNavigationStateHolderFactory.create(
                builder.appModule));

    this.provideCurrentConditionsFullScreenPresenterProvider =
        PresentersModule_ProvideCurrentConditionsFullScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideCurrentConditionTilesNavigationStateHolderProvider);

    this.currentConditionsScreenFragmentMembersInjector =
        CurrentConditionsScreenFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideCurrentConditionsFullScreenPresenterProvider);

    this.provideConditionsTilePresenterProvider =
        PresentersModule_ProvideConditionsTilePresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideAppTemperatureUnitsSettingsProvider,
            provideAppWindDirectionUnitsSettingsProvider,
            provideAppWindSpeedUnitsSettingsProvider);

    this.conditionsTileFragmentMembersInjector =
        ConditionsTileFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideConditionsTilePresenterProvider);

    // The history holder and pressure units are both first needed by the details tile presenter,
    // so they are assigned right before it.
    this.provideAppWeatherHistoryDataHolderProvider =
        ScopedProvider.create(
            AppModule_ProvideAppWeatherHistoryDataHolderFactory.create(builder.appModule));

    this.provideAppPressureUnitsSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideAppPressureUnitsSettingsFactory.create(
                builder.defaultAppSettingsModule));

    // The details tile presenter combines two data holders (station details and history) with five
    // unit settings: temperature, wind speed, distance, pressure and precipitation amount.
    this.provideDetailsTilePresenterProvider =
        PresentersModule_ProvideDetailsTilePresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideAppWeatherHistoryDataHolderProvider,
            provideAppTemperatureUnitsSettingsProvider,
            provideAppWindSpeedUnitsSettingsProvider,
            provideAppDistanceUnitsSettingsProvider,
            provideAppPressureUnitsSettingsProvider,
            provideAppPrecipitationAmountUnitsSettingsProvider);

    this.detailsTileFragmentMembersInjector =
        DetailsTileFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDetailsTilePresenterProvider);

    // The almanac holder is set just before the history tile presenter, which pairs it with the
    // station details holder and temperature units.
    this.provideAppDailyAlmanacDataHolderProvider =
        ScopedProvider.create(
            AppModule_ProvideAppDailyAlmanacDataHolderFactory.create(builder.appModule));

    this.provideHistoryTilePresenterProvider =
        PresentersModule_ProvideHistoryTilePresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideAppWeatherStationDetailsDataHolderProvider,
            provideAppDailyAlmanacDataHolderProvider,
            provideAppTemperatureUnitsSettingsProvider);

    this.historyTileFragmentMembersInjector =
        HistoryTileFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideHistoryTilePresenterProvider);

    // The legends presenter reads raster layer and geo overlay settings and configs, but not the
    // Bus or the location manager.
    this.provideLegendsPresenterProvider =
        PresentersModule_ProvideLegendsPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideRasterLayerSettingsProvider,
            provideGeoOverlaySettingsProvider,
            provideRasterLayersConfigProvider,
            provideGeoOverlaysConfigProvider);

    this.legendsFragmentMembersInjector =
        LegendsFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideLegendsPresenterProvider);

    // The bottom toolbar presenter uses raster layer settings and config with the layer
    // definitions config and the Bus, but no geo overlay bindings.
    this.provideBottomToolbarPresenterProvider =
        PresentersModule_ProvideBottomToolbarPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideRasterLayerSettingsProvider,
            provideRasterLayersConfigProvider,
            provideMapLayersAndOverlaysDefinitionsConfigProvider,
            provideUiEventsBusProvider);

    this.bottomToolbarFragmentMembersInjector =
        BottomToolbarFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideBottomToolbarPresenterProvider);

    // Each of the four legend presenters takes the Context and exactly one units setting.
    // Temperature and water temperature use temperature units, wind speed uses wind speed units,
    // and snow cover uses precipitation amount units.
    this.provideTemperatureLegendPresenterProvider =
        PresentersModule_ProvideTemperatureLegendPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppTemperatureUnitsSettingsProvider);

    this.temperatureLegendFragmentImplMembersInjector =
        TemperatureLegendFragmentImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideTemperatureLegendPresenterProvider);

    this.provideWaterTemperatureLegendPresenterProvider =
        PresentersModule_ProvideWaterTemperatureLegendPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppTemperatureUnitsSettingsProvider);

    this.waterTemperatureLegendFragmentImplMembersInjector =
        WaterTemperatureLegendFragmentImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideWaterTemperatureLegendPresenterProvider);

    this.provideWindSpeedLegendPresenterProvider =
        PresentersModule_ProvideWindSpeedLegendPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppWindSpeedUnitsSettingsProvider);

    this.windSpeedLegendFragmentImplMembersInjector =
        WindSpeedLegendFragmentImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideWindSpeedLegendPresenterProvider);

    this.provideSnowCoverLegendPresenterProvider =
        PresentersModule_ProvideSnowCoverLegendPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppPrecipitationAmountUnitsSettingsProvider);

    this.snowCoverLegendFragmentImplMembersInjector =
        SnowCoverLegendFragmentImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideSnowCoverLegendPresenterProvider);

    // The map options tab presenter shares the scoped map settings with the home, map and alert
    // map presenters, and receives the Bus.
    this.provideMapOptionsTabPresenterProvider =
        PresentersModule_ProvideMapOptionsTabPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideMapSettingsProvider,
            provideUiEventsBusProvider);

    this.mapOptionsTabFragmentMembersInjector =
        MapOptionsTabFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideMapOptionsTabPresenterProvider);

    // This is the last assignment in initialize. The injector that consumes it is created at the
    // start of initialize1, which is one reason initialize1 must run second.
    this.provideMapSettingsScreenPresenterProvider =
        PresentersModule_ProvideMapSettingsScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideUiEventsBusProvider);
  }

  /**
   * Finishes the graph, starting with the MapSettingsActivity injector. It reads fields that
   * initialize set, such as the Context, theme, Bus and unit providers, and adds the remaining
   * scoped settings, configs and holders just before their first consumers.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {
    // This injector takes the map settings screen presenter provider, which initialize assigned
    // last.
    this.mapSettingsActivityMembersInjector =
        MapSettingsActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideMapSettingsScreenPresenterProvider);

    // The app settings presenter takes the same three inputs as the map settings screen presenter:
    // the Context, theme settings and the Bus.
    this.provideAppSettingsPresenterImplProvider =
        PresentersModule_ProvideAppSettingsPresenterImplFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideUiEventsBusProvider);

    this.appSettingsActivityMembersInjector =
        AppSettingsActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAppSettingsPresenterImplProvider);

    // Elevation units are first used by the visual style and units tab. The station info, weather
    // station callout and storm track callout presenters read them later.
    this.provideAppElevationUnitsSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideAppElevationUnitsSettingsFactory.create(
                builder.defaultAppSettingsModule));

    // The widgets location info holder comes from WidgetsModule, and the widgets settings just
    // below come from AppLocationInfoSettingsModule. Both are scoped, and only the visual style
    // and units tab presenter receives them.
    this.provideWidgetsLocationInfoHolderProvider =
        ScopedProvider.create(
            WidgetsModule_ProvideWidgetsLocationInfoHolderProviderFactory.create(
                builder.widgetsModule));

    this.provideWidgetsLocationInfoSettingsProvider =
        ScopedProvider.create(
            AppLocationInfoSettingsModule_ProvideWidgetsLocationInfoSettingsProviderFactory.create(
                builder.appLocationInfoSettingsModule));

    // Twelve providers go into this presenter: the Context, theme, all seven unit settings
    // (temperature, distance, wind speed, pressure, precipitation amount, elevation, wind
    // direction), the two widget bindings and the status bar settings. A change the tab writes to
    // any scoped settings object is seen by every other presenter holding that object.
    this.provideVisualStyleAndUnitsSettingsTabPresenterProvider =
        PresentersModule_ProvideVisualStyleAndUnitsSettingsTabPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideAppTemperatureUnitsSettingsProvider,
            provideAppDistanceUnitsSettingsProvider,
            provideAppWindSpeedUnitsSettingsProvider,
            provideAppPressureUnitsSettingsProvider,
            provideAppPrecipitationAmountUnitsSettingsProvider,
            provideAppElevationUnitsSettingsProvider,
            provideAppWindDirectionUnitsSettingsProvider,
            provideWidgetsLocationInfoHolderProvider,
            provideWidgetsLocationInfoSettingsProvider,
            provideStatusBarNotifivationViewSettingsProvider);

    this.visualStyleAndUnitSettingsTabFragmentMembersInjector =
        VisualStyleAndUnitSettingsTabFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideVisualStyleAndUnitsSettingsTabPresenterProvider);

    // Precipitation and lightning alerting settings are scoped and read by two presenters, the
    // push notifications settings tab and the alert map. Those two screens therefore see the same
    // alerting settings objects.
    this.providePrecipitationAlertingSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvidePrecipitationAlertingSettingsFactory.create(
                builder.defaultAppSettingsModule));

    this.provideLightningAlertingSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideLightningAlertingSettingsFactory.create(
                builder.defaultAppSettingsModule));

    // The push notifications tab reads general, precipitation and lightning alerting settings
    // together with distance units, the location manager and the Bus.
    this.providePushNotificationsSettingsTabPresenterProvider =
        PresentersModule_ProvidePushNotificationsSettingsTabPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppWeatherAlertingSettingsProvider,
            providePrecipitationAlertingSettingsProvider,
            provideLightningAlertingSettingsProvider,
            provideAppDistanceUnitsSettingsProvider,
            provideAppLocationManagerProvider,
            provideUiEventsBusProvider);

    this.pushNotificationsSettingsTabFragmentMembersInjector =
        PushNotificationsSettingsTabFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providePushNotificationsSettingsTabPresenterProvider);

    // The map presenter takes twelve providers: the Context, Bus, distance and temperature units,
    // map, raster layer and geo overlay settings, AppConfig, both layer configs, the layer
    // definitions config and the location manager.
    this.provideMapPresenterProvider =
        PresentersModule_ProvideMapPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideUiEventsBusProvider,
            provideAppDistanceUnitsSettingsProvider,
            provideAppTemperatureUnitsSettingsProvider,
            provideMapSettingsProvider,
            provideRasterLayerSettingsProvider,
            provideGeoOverlaySettingsProvider,
            provideAppConfigProvider,
            provideRasterLayersConfigProvider,
            provideGeoOverlaysConfigProvider,
            provideMapLayersAndOverlaysDefinitionsConfigProvider,
            provideAppLocationManagerProvider);

    // The polygon styles config is assigned before the MapFragment injector because that injector
    // captures this field directly.
    this.provideWatchAndWarningPolygonStylesConfigProvider =
        ScopedProvider.create(
            AppModule_ProvideWatchAndWarningPolygonStylesConfigFactory.create(builder.appModule));

    // MapFragment is the one target here whose injector takes more than one provider. It receives
    // its presenter plus two scoped configs, polygon styles and geo overlays, that the fragment
    // reads without going through a presenter. The three providers are passed in the order the
    // MembersInjector expects.
    this.mapFragmentMembersInjector =
        MapFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideMapPresenterProvider,
            provideWatchAndWarningPolygonStylesConfigProvider,
            provideGeoOverlaysConfigProvider);

    // The field name says map layers, but it provides the IMapOverlaysScreenPresenter used by
    // MapOverlaysScreenFragment.
    this.provideMapLayersPresenterProvider =
        PresentersModule_ProvideMapLayersPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideQuickPicksOrderHolderProvider,
            provideRasterLayersConfigProvider,
            provideGeoOverlaysConfigProvider,
            provideAppConfigProvider,
            provideRasterLayerSettingsProvider,
            provideGeoOverlaySettingsProvider,
            provideAppLocationManagerProvider,
            provideUiEventsBusProvider);

    this.mapOverlaysScreenFragmentMembersInjector =
        MapOverlaysScreenFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideMapLayersPresenterProvider);

    // Refine tutorial settings are scoped and read only by the refine location presenter.
    this.provideRefineTutorialSettingsProvider =
        ScopedProvider.create(
            DefaultAppSettingsModule_ProvideRefineTutorialSettingsFactory.create(
                builder.defaultAppSettingsModule));

    this.provideRefineLocationPresenterProvider =
        PresentersModule_ProvideRefineLocationPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideRefineTutorialSettingsProvider,
            provideAppLocationManagerProvider,
            provideAppConfigProvider,
            provideUiEventsBusProvider);

    this.refineLocationActivityMembersInjector =
        RefineLocationActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideRefineLocationPresenterProvider);

    // The ads presenter and the ad target location presenter below take the same three inputs: the
    // Context, the location manager and the shared station details holder.
    this.providesAdsPresenterProvider =
        PresentersModule_ProvidesAdsPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppLocationManagerProvider,
            provideAppWeatherStationDetailsDataHolderProvider);

    this.adFragmentMembersInjector =
        AdFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), providesAdsPresenterProvider);

    this.provideAdTargetLocationServicePresenterProvider =
        PresentersModule_ProvideAdTargetLocationServicePresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppLocationManagerProvider,
            provideAppWeatherStationDetailsDataHolderProvider);

    // AdTargetingService is injected like the screens, with noOp for its parent types and a
    // presenter provider that is not scoped.
    this.adTargetingServiceMembersInjector =
        AdTargetingService_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideAdTargetLocationServicePresenterProvider);

    // The hourly screen presenter reads temperature and wind speed units along with the shared
    // station details holder.
    this.provideHourlyScreenPresenterProvider =
        PresentersModule_ProvideHourlyScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppTemperatureUnitsSettingsProvider,
            provideAppWindSpeedUnitsSettingsProvider,
            provideAppWeatherStationDetailsDataHolderProvider);

    this.hourlyScreenFragmentMembersInjector =
        HourlyScreenFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideHourlyScreenPresenterProvider);

    // The membership parent's injector must be assigned before the three delegating injectors
    // below, because delegatingTo receives this field's value when it is called.
    this.membershipAbstractActivityMembersInjector =
        MembershipAbstractActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAppThemeSettingsProvider);

    // Reuses the parent injector unchanged, so MembershipHelpActivity gets exactly the members
    // MembershipAbstractActivity declares, namely theme settings. delegatingTo accepts an injector
    // for a supertype, which is why this compiles. Members declared only on the subclass would not
    // be injected through this path.
    this.membershipHelpActivityMembersInjector =
        MembersInjectors.delegatingTo(membershipAbstractActivityMembersInjector);

    // WebViewActivity is handled the same way: only the members of MembershipAbstractActivity are
    // filled.
    this.webViewActivityMembersInjector =
        MembersInjectors.delegatingTo(membershipAbstractActivityMembersInjector);

    // The membership info, membership screen and remove ads presenters are each built from the
    // Context, theme settings and the Bus.
    this.provideMembershipInfoPresenterProvider =
        PresentersModule_ProvideMembershipInfoPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideUiEventsBusProvider);

    this.membershipInfoActivityMembersInjector =
        MembershipInfoActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideMembershipInfoPresenterProvider);

    this.provideMembershipScreenPresenterProvider =
        PresentersModule_ProvideMembershipScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideUiEventsBusProvider);

    this.membershipActivityMembersInjector =
        MembershipActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideMembershipScreenPresenterProvider);

    this.provideRemoveAdsScreenPresenterProvider =
        PresentersModule_ProvideRemoveAdsScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideUiEventsBusProvider);

    this.removeAdsActivityMembersInjector =
        RemoveAdsActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideRemoveAdsScreenPresenterProvider);

    // MembershipPlanPopUpActivity delegates to the parent injector as well, which makes it the
    // third target served by it.
    this.membershipPlanPopUpActivityMembersInjector =
        MembersInjectors.delegatingTo(membershipAbstractActivityMembersInjector);

    // The sign in, get started, earthquake item and delete account presenters take only the
    // Context and the Bus.
    this.provideMembershipSignInPresenterProvider =
        PresentersModule_ProvideMembershipSignInPresenterFactory.create(
            builder.presentersModule, provideContextProvider, provideUiEventsBusProvider);

    this.membershipSignInFragmentMembersInjector =
        MembershipSignInFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideMembershipSignInPresenterProvider);

    this.provideMembershipGetStartedPresenterProvider =
        PresentersModule_ProvideMembershipGetStartedPresenterFactory.create(
            builder.presentersModule, provideContextProvider, provideUiEventsBusProvider);

    this.membershipGetStartedFragmentMembersInjector =
        MembershipGetStartedFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideMembershipGetStartedPresenterProvider);

    // The station info holder is separate from the shared station details holder. It is assigned
    // just before the station info presenter, its only consumer.
    this.provideAppStationInfoDataHolderProvider =
        ScopedProvider.create(
            AppModule_ProvideAppStationInfoDataHolderFactory.create(builder.appModule));

    // Station info combines its own holder with elevation units, theme settings and the Bus.
    this.provideStationInfoScreenPresenterProvider =
        PresentersModule_ProvideStationInfoScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideUiEventsBusProvider,
            provideAppStationInfoDataHolderProvider,
            provideAppElevationUnitsSettingsProvider,
            provideAppThemeSettingsProvider);

    this.stationInfoActivityMembersInjector =
        StationInfoActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideStationInfoScreenPresenterProvider);

    // The push notification settings launcher presenter reads alerting settings and the location
    // manager.
    this.providePushNotificationSettingsLauncherProvider =
        PresentersModule_ProvidePushNotificationSettingsLauncherFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppWeatherAlertingSettingsProvider,
            provideAppLocationManagerProvider);

    this.pushNotificationSettingsLauncherFragmentMembersInjector =
        PushNotificationSettingsLauncherFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providePushNotificationSettingsLauncherProvider);

    // The notification saved locations presenter needs only the Context and the location manager.
    this.provideNofificationSavedLocationsPresenterProvider =
        PresentersModule_ProvideNofificationSavedLocationsPresenterFactory.create(
            builder.presentersModule, provideContextProvider, provideAppLocationManagerProvider);

    this.notificationsSavedLocationsScreenFragmentMembersInjector =
        NotificationsSavedLocationsScreenFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideNofificationSavedLocationsPresenterProvider);

    this.provideEarthquakeItemPresenterProvider =
        PresentersModule_ProvideEarthquakeItemPresenterFactory.create(
            builder.presentersModule, provideContextProvider, provideUiEventsBusProvider);

    this.calloutItemEarthquakeFragmentMembersInjector =
        CalloutItemEarthquakeFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideEarthquakeItemPresenterProvider);

    this.provideAboutUsPresenterProvider =
        PresentersModule_ProvideAboutUsPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppThemeSettingsProvider,
            provideUiEventsBusProvider);

    this.aboutUsActivityMembersInjector =
        AboutUsActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAboutUsPresenterProvider);

    // The weather station callout presenter receives all seven unit settings along with the
    // Context and the Bus.
    this.provideWeatherStationItemPresenterProvider =
        PresentersModule_ProvideWeatherStationItemPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideUiEventsBusProvider,
            provideAppTemperatureUnitsSettingsProvider,
            provideAppWindSpeedUnitsSettingsProvider,
            provideAppWindDirectionUnitsSettingsProvider,
            provideAppElevationUnitsSettingsProvider,
            provideAppDistanceUnitsSettingsProvider,
            provideAppPressureUnitsSettingsProvider,
            provideAppPrecipitationAmountUnitsSettingsProvider);

    this.calloutWeatherStationItemFragmentMembersInjector =
        CalloutWeatherStationItemFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideWeatherStationItemPresenterProvider);

    // The callout items presenter is the only presenter here built from the Context alone.
    this.provideCalloutItemsPresenterProvider =
        PresentersModule_ProvideCalloutItemsPresenterFactory.create(
            builder.presentersModule, provideContextProvider);

    this.calloutItemsFragmentMembersInjector =
        CalloutItemsFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideCalloutItemsPresenterProvider);

    // The weather alert callout presenter gets the scoped polygon styles config, which is the same
    // instance the MapFragment injector hands to MapFragment.
    this.provideCalloutWatchWarningItemPresenterProvider =
        PresentersModule_ProvideCalloutWatchWarningItemPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideUiEventsBusProvider,
            provideWatchAndWarningPolygonStylesConfigProvider);

    this.calloutWeatherAlertItemFragmentMembersInjector =
        CalloutWeatherAlertItemFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideCalloutWatchWarningItemPresenterProvider);

    // The weather alert details presenter reads only the Context and theme settings.
    this.provideCalloutWatchWarningItemDetailsPresenterProvider =
        PresentersModule_ProvideCalloutWatchWarningItemDetailsPresenterFactory.create(
            builder.presentersModule, provideContextProvider, provideAppThemeSettingsProvider);

    this.calloutWeatherAlertItemDetailsActivityMembersInjector =
        CalloutWeatherAlertItemDetailsActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideCalloutWatchWarningItemDetailsPresenterProvider);

    // The storm track callout uses wind speed, elevation and precipitation amount units. The
    // hurricane callout below uses wind speed, wind direction and distance units plus the location
    // manager.
    this.provideCalloutStormTrackItemPresenterProvider =
        PresentersModule_ProvideCalloutStormTrackItemPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideUiEventsBusProvider,
            provideAppWindSpeedUnitsSettingsProvider,
            provideAppElevationUnitsSettingsProvider,
            provideAppPrecipitationAmountUnitsSettingsProvider);

    this.calloutStormTrackItemFragmentMembersInjector =
        CalloutStormTrackItemFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideCalloutStormTrackItemPresenterProvider);

    this.provideCalloutHurricaneItemPresenterProvider =
        PresentersModule_ProvideCalloutHurricaneItemPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideUiEventsBusProvider,
            provideAppWindSpeedUnitsSettingsProvider,
            provideAppWindDirectionUnitsSettingsProvider,
            provideAppDistanceUnitsSettingsProvider,
            provideAppLocationManagerProvider);

    this.calloutHurricaneItemFragmentImplMembersInjector =
        CalloutHurricaneItemFragmentImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideCalloutHurricaneItemPresenterProvider);

    this.provideDeleteAccountPresenterProvider =
        PresentersModule_ProvideDeleteAccountPresenterFactory.create(
            builder.presentersModule, provideContextProvider, provideUiEventsBusProvider);

    this.deleteAccountFragmentMembersInjector =
        DeleteAccountFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDeleteAccountPresenterProvider);

    // The push notification types presenter reads alerting settings, theme settings, the location
    // manager and the Bus.
    this.providePushNotificationTypesScreenPresenterProvider =
        PresentersModule_ProvidePushNotificationTypesScreenPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppWeatherAlertingSettingsProvider,
            provideAppThemeSettingsProvider,
            provideAppLocationManagerProvider,
            provideUiEventsBusProvider);

    this.pushNotificationTypesScreenActivityMembersInjector =
        PushNotificationTypesScreenActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providePushNotificationTypesScreenPresenterProvider);

    // The alert map presenter takes eleven providers: the Context, AppConfig, both layer configs,
    // layer definitions, precipitation and lightning alerting settings, raster layer settings,
    // distance units, map settings and the location manager. It takes neither geo overlay settings
    // nor the Bus.
    this.providePrecipitationAlertMapPresenterProvider =
        PresentersModule_ProvidePrecipitationAlertMapPresenterFactory.create(
            builder.presentersModule,
            provideContextProvider,
            provideAppConfigProvider,
            provideRasterLayersConfigProvider,
            provideGeoOverlaysConfigProvider,
            provideMapLayersAndOverlaysDefinitionsConfigProvider,
            providePrecipitationAlertingSettingsProvider,
            provideLightningAlertingSettingsProvider,
            provideRasterLayerSettingsProvider,
            provideAppDistanceUnitsSettingsProvider,
            provideMapSettingsProvider,
            provideAppLocationManagerProvider);

    // This is the last field assigned. After it returns, every inject overload has a non-null
    // injector to call.
    this.alertMapFragmentImplMembersInjector =
        AlertMapFragmentImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), providePrecipitationAlertMapPresenterProvider);
  }

  /**
   * Each inject overload hands its target to the matching injector, which calls get() on its
   * providers at that moment. Scoped dependencies are built on first use and reused afterwards;
   * presenters come from a fresh factory call each time.
   */
  @Override
  public void inject(LauncherActivity activity) {
    launcherActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WelcomeScreenFragment fragment) {
    welcomeScreenFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HomeScreenActivity activity) {
    homeScreenActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DataScreenActivity activity) {
    dataScreenActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LocationScreenActivity activity) {
    locationScreenActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NotificationLocationScreenActivity activity) {
    notificationLocationScreenActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditableSavedLocationsFragment fragment) {
    editableSavedLocationsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DailyTabFragment fragment) {
    dailyTabFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DailyFragment fragment) {
    dailyFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HourlyTabFragment fragment) {
    hourlyTabFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SupportTabFragment fragment) {
    supportTabFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CurrentConditionsTabFragment fragment) {
    currentConditionsTabFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SettingsTabFragment fragment) {
    settingsTabFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AlertsTabFragment fragment) {
    alertsTabFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(QuickPicksFragment fragment) {
    quickPicksFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AlertsScreenFragment fragment) {
    alertsScreenFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CurrentConditionsScreenFragment fragment) {
    currentConditionsScreenFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ConditionsTileFragment fragment) {
    conditionsTileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DetailsTileFragment fragment) {
    detailsTileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HistoryTileFragment fragment) {
    historyTileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LegendsFragment fragment) {
    legendsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BottomToolbarFragment fragment) {
    bottomToolbarFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TemperatureLegendFragmentImpl fragment) {
    temperatureLegendFragmentImplMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(WaterTemperatureLegendFragmentImpl fragment) {
    waterTemperatureLegendFragmentImplMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(WindSpeedLegendFragmentImpl fragment) {
    windSpeedLegendFragmentImplMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SnowCoverLegendFragmentImpl fragment) {
    snowCoverLegendFragmentImplMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MapOptionsTabFragment fragment) {
    mapOptionsTabFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Injects MapSettingsActivity with a map settings screen presenter. The activity receives no
   * other members from this graph.
   */
  @Override
  public void inject(MapSettingsActivity fragment) {
    mapSettingsActivityMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AppSettingsActivity fragment) {
    appSettingsActivityMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VisualStyleAndUnitSettingsTabFragment fragment) {
    visualStyleAndUnitSettingsTabFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PushNotificationsSettingsTabFragment fragment) {
    pushNotificationsSettingsTabFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MapFragment fragment) {
    // Fills MapFragment's presenter, polygon styles config and geo overlays config in one call.
    mapFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MapOverlaysScreenFragment fragment) {
    mapOverlaysScreenFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RefineLocationActivity refineLocationActivity) {
    refineLocationActivityMembersInjector.injectMembers(refineLocationActivity);
  }

  @Override
  public void inject(AdFragment fragment) {
    adFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AdTargetingService service) {
    // The same injection path serves a service as well as activities and fragments.
    adTargetingServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(HourlyScreenFragment fragment) {
    hourlyScreenFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MembershipHelpActivity activity) {
    // Goes through the delegating injector, so only the MembershipAbstractActivity members are
    // set.
    membershipHelpActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WebViewActivity activity) {
    webViewActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MembershipInfoActivity activity) {
    membershipInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MembershipActivity activity) {
    membershipActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RemoveAdsActivity activity) {
    removeAdsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MembershipPlanPopUpActivity activity) {
    // Also goes through the delegating injector and gets only the theme settings declared on the
    // membership parent.
    membershipPlanPopUpActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MembershipSignInFragment fragment) {
    membershipSignInFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MembershipGetStartedFragment fragment) {
    membershipGetStartedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StationInfoActivity activity) {
    stationInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PushNotificationSettingsLauncherFragment fragment) {
    pushNotificationSettingsLauncherFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NotificationsSavedLocationsScreenFragment fragment) {
    notificationsSavedLocationsScreenFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CalloutItemEarthquakeFragment fragment) {
    calloutItemEarthquakeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AboutUsActivity activity) {
    aboutUsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CalloutWeatherStationItemFragment fragment) {
    calloutWeatherStationItemFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CalloutItemsFragment fragment) {
    calloutItemsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CalloutWeatherAlertItemFragment fragment) {
    calloutWeatherAlertItemFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CalloutWeatherAlertItemDetailsActivity activity) {
    calloutWeatherAlertItemDetailsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CalloutStormTrackItemFragment fragment) {
    calloutStormTrackItemFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CalloutHurricaneItemFragmentImpl fragment) {
    calloutHurricaneItemFragmentImplMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DeleteAccountFragment fragment) {
    deleteAccountFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PushNotificationTypesScreenActivity pushNotificationTypesScreenActivity) {
    pushNotificationTypesScreenActivityMembersInjector.injectMembers(
        pushNotificationTypesScreenActivity);
  }

  @Override
  public void inject(AlertMapFragmentImpl precipitationAlertMapFragment) {
    // Injects AlertMapFragmentImpl with the alert map presenter.
    alertMapFragmentImplMembersInjector.injectMembers(precipitationAlertMapFragment);
  }

  /**
   * Collects the module instances for a component. appModule, defaultAppSettingsModule,
   * appLocationInfoSettingsModule and widgetsModule have no default and must be set before
   * build(). presentersModule and dataModule fall back to new instances created with their
   * no-argument constructors.
   */
  public static final class Builder {
    /**
     * AppModule supplies the Context, Bus, location manager, configs and data holders, and it is
     * required.
     */
    private AppModule appModule;

    /**
     * PresentersModule creates every presenter. It is optional because build() can create one.
     */
    private PresentersModule presentersModule;

    private DataModule dataModule;

    /**
     * DefaultAppSettingsModule supplies theme, app, map, layer, alerting, tutorial and unit
     * settings, and it is required.
     */
    private DefaultAppSettingsModule defaultAppSettingsModule;

    /**
     * AppLocationInfoSettingsModule supplies the location info settings and the widgets location
     * info settings, and it is required.
     */
    private AppLocationInfoSettingsModule appLocationInfoSettingsModule;

    /**
     * WidgetsModule supplies the widgets location info manager and holder, and it is required.
     */
    private WidgetsModule widgetsModule;

    /**
     * Instances are created only through DaggerMVPComponent.builder().
     */
    private Builder() {
    }

    /**
     * Checks the modules in field order and stops at the first required one that is missing; a
     * Builder given only widgetsModule fails with "appModule must be set". Defaults are written
     * back into this Builder, so a second build() reuses the same PresentersModule and DataModule
     * objects. Each call still returns a new component with its own ScopedProvider wrappers, so
     * caching happens per component.
     */
    public MVPComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // PresentersModule falls back to a default instance. Every presenter in the graph then comes
      // from it.
      if (presentersModule == null) {
        this.presentersModule = new PresentersModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // Missing settings modules have no default, so this check fails before any providers are
      // created.
      if (defaultAppSettingsModule == null) {
        throw new IllegalStateException("defaultAppSettingsModule must be set");
      }
      if (appLocationInfoSettingsModule == null) {
        throw new IllegalStateException("appLocationInfoSettingsModule must be set");
      }
      if (widgetsModule == null) {
        throw new IllegalStateException("widgetsModule must be set");
      }
      // At this point every module field is non-null, which the component's initialize methods
      // depend on when they read the builder's fields.
      return new DaggerMVPComponent(this);
    }

    /**
     * Each setter rejects null with a NullPointerException named after the module. A later call
     * replaces an earlier module, and the setter returns this so calls can be chained.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Supplying a PresentersModule here overrides the default build() would otherwise create.
     */
    public Builder presentersModule(PresentersModule presentersModule) {
      if (presentersModule == null) {
        throw new NullPointerException("presentersModule");
      }
      this.presentersModule = presentersModule;
      return this;
    }

    /**
     * Supplying a DataModule here overrides the default build() would otherwise create.
     */
    public Builder dataModule(DataModule dataModule) {
      if (dataModule == null) {
        throw new NullPointerException("dataModule");
      }
      this.dataModule = dataModule;
      return this;
    }

    /**
     * Required: build() throws IllegalStateException if this setter was never called.
     */
    public Builder defaultAppSettingsModule(DefaultAppSettingsModule defaultAppSettingsModule) {
      if (defaultAppSettingsModule == null) {
        throw new NullPointerException("defaultAppSettingsModule");
      }
      this.defaultAppSettingsModule = defaultAppSettingsModule;
      return this;
    }

    /**
     * Required: build() throws IllegalStateException if this setter was never called.
     */
    public Builder appLocationInfoSettingsModule(
        AppLocationInfoSettingsModule appLocationInfoSettingsModule) {
      if (appLocationInfoSettingsModule == null) {
        throw new NullPointerException("appLocationInfoSettingsModule");
      }
      this.appLocationInfoSettingsModule = appLocationInfoSettingsModule;
      return this;
    }

    /**
     * Required: build() throws IllegalStateException if this setter was never called.
     */
    public Builder widgetsModule(WidgetsModule widgetsModule) {
      if (widgetsModule == null) {
        throw new NullPointerException("widgetsModule");
      }
      this.widgetsModule = widgetsModule;
      return this;
    }
  }
}
