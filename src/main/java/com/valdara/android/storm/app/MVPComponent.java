/*
 * Declares the singleton-scoped Dagger component that builds the object graph from six modules and
 * exposes one members-injection method per listed class. Dagger generates the implementation at
 * compile time. Calling inject(x) fills x's @Inject fields and methods from the bindings of the
 * listed modules. Bindings marked @Singleton are created once per component instance, so every
 * object injected from the same instance shares them.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.ui.about.AboutUsActivity;
import com.valdara.android.storm.ui.ads.AdFragment;
import com.valdara.android.storm.ui.ads.targeting.AdTargetingService;
import com.valdara.android.storm.ui.alerts.AlertMapFragmentImpl;
import com.valdara.android.storm.ui.alerts.AlertsScreenFragment;
import com.valdara.android.storm.ui.alerts.AlertsTabFragment;
import com.valdara.android.storm.ui.cconditions.ConditionsTileFragment;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsScreenFragment;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsTabFragment;
import com.valdara.android.storm.ui.cconditions.DetailsTileFragment;
import com.valdara.android.storm.ui.cconditions.HistoryTileFragment;
import com.valdara.android.storm.ui.cconditions.StationInfoActivity;
import com.valdara.android.storm.ui.daily.DailyFragment;
import com.valdara.android.storm.ui.daily.DailyTabFragment;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;
import com.valdara.android.storm.ui.homescreen.BottomToolbarFragment;
import com.valdara.android.storm.ui.homescreen.CalloutHurricaneItemFragmentImpl;
import com.valdara.android.storm.ui.homescreen.CalloutItemEarthquakeFragment;
import com.valdara.android.storm.ui.homescreen.CalloutItemsFragment;
import com.valdara.android.storm.ui.homescreen.CalloutStormTrackItemFragment;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherAlertItemDetailsActivity;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherAlertItemFragment;
import com.valdara.android.storm.ui.homescreen.CalloutWeatherStationItemFragment;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;
import com.valdara.android.storm.ui.homescreen.MapFragment;
import com.valdara.android.storm.ui.hourly.HourlyScreenFragment;
import com.valdara.android.storm.ui.hourly.HourlyTabFragment;
import com.valdara.android.storm.ui.launcher.LauncherActivity;
import com.valdara.android.storm.ui.launcher.WelcomeScreenFragment;
import com.valdara.android.storm.ui.locationscreen.EditableSavedLocationsFragment;
import com.valdara.android.storm.ui.locationscreen.LocationScreenActivity;
import com.valdara.android.storm.ui.locationscreen.NotificationLocationScreenActivity;
import com.valdara.android.storm.ui.locationscreen.NotificationsSavedLocationsScreenFragment;
import com.valdara.android.storm.ui.locationscreen.RefineLocationActivity;
import com.valdara.android.storm.ui.maplegends.LegendsFragment;
import com.valdara.android.storm.ui.maplegends.SnowCoverLegendFragmentImpl;
import com.valdara.android.storm.ui.maplegends.TemperatureLegendFragmentImpl;
import com.valdara.android.storm.ui.maplegends.WaterTemperatureLegendFragmentImpl;
import com.valdara.android.storm.ui.maplegends.WindSpeedLegendFragmentImpl;
import com.valdara.android.storm.ui.mapoverlaysscreen.MapOverlaysScreenFragment;
import com.valdara.android.storm.ui.mapsettingscreen.MapOptionsTabFragment;
import com.valdara.android.storm.ui.mapsettingscreen.MapSettingsActivity;
import com.valdara.android.storm.ui.membership.DeleteAccountFragment;
import com.valdara.android.storm.ui.membership.MembershipActivity;
import com.valdara.android.storm.ui.membership.MembershipGetStartedFragment;
import com.valdara.android.storm.ui.membership.MembershipHelpActivity;
import com.valdara.android.storm.ui.membership.MembershipInfoActivity;
import com.valdara.android.storm.ui.membership.MembershipPlanPopUpActivity;
import com.valdara.android.storm.ui.membership.MembershipSignInFragment;
import com.valdara.android.storm.ui.membership.RemoveAdsActivity;
import com.valdara.android.storm.ui.membership.WebViewActivity;
import com.valdara.android.storm.ui.notifications.PushNotificationSettingsLauncherFragment;
import com.valdara.android.storm.ui.quickpicks.QuickPicksFragment;
import com.valdara.android.storm.ui.settingsscreen.AppSettingsActivity;
import com.valdara.android.storm.ui.settingsscreen.PushNotificationTypesScreenActivity;
import com.valdara.android.storm.ui.settingsscreen.PushNotificationsSettingsTabFragment;
import com.valdara.android.storm.ui.settingsscreen.VisualStyleAndUnitSettingsTabFragment;
import com.valdara.android.storm.ui.settingstab.SettingsTabFragment;
import com.valdara.android.storm.ui.supporttab.SupportTabFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, PresentersModule.class,
        DataModule.class, DefaultAppSettingsModule.class,
        AppLocationInfoSettingsModule.class, WidgetsModule.class})
public interface MVPComponent {

    // Each overload names a concrete class because Dagger injects only the members of the declared
    // parameter type and its supertypes. A new class needs its own method here before it can be
    // injected.
    void inject(AboutUsActivity aboutUsActivity);

    void inject(AdFragment adFragment);

    // Non-UI classes are listed the same way: members injection does not construct the receiver,
    // so it must be created elsewhere and then passed in.
    void inject(AdTargetingService adTargetingService);

    void inject(AlertMapFragmentImpl alertMapFragment);

    void inject(AlertsScreenFragment alertsScreenFragment);

    void inject(AlertsTabFragment alertsTabFragment);

    void inject(ConditionsTileFragment conditionsTileFragment);

    void inject(CurrentConditionsScreenFragment currentConditionsScreenFragment);

    void inject(CurrentConditionsTabFragment currentConditionsTabFragment);

    void inject(DetailsTileFragment detailsTileFragment);

    void inject(HistoryTileFragment historyTileFragment);

    void inject(StationInfoActivity stationInfoActivity);

    void inject(DailyFragment dailyFragment);

    void inject(DailyTabFragment dailyTabFragment);

    void inject(DataScreenActivity dataScreenActivity);

    void inject(BottomToolbarFragment bottomToolbarFragment);

    // The overload is chosen by the static type at the call site, so a subclass passed through
    // this method gets only the members this type declares or inherits.
    void inject(CalloutHurricaneItemFragmentImpl calloutHurricaneFragment);
    
    void inject(CalloutItemEarthquakeFragment calloutItemEarthquakeFragment);

    void inject(CalloutItemsFragment calloutItemsFragment);

    void inject(CalloutStormTrackItemFragment calloutStormTrackItemFragment);

    void inject(CalloutWeatherAlertItemDetailsActivity calloutWeatherAlertItemDetailsActivity);

    void inject(CalloutWeatherAlertItemFragment calloutWeatherAlertItemFragment);

    void inject(CalloutWeatherStationItemFragment calloutWeatherStationItemFragment);

    void inject(HomeScreenActivity homeScreenActivity);

    void inject(MapFragment mapFragment);

    void inject(HourlyScreenFragment hourlyScreenFragment);

    void inject(HourlyTabFragment hourlyTabFragment);

    void inject(LauncherActivity launcherActivity);

    void inject(WelcomeScreenFragment welcomeScreenFragment);

    void inject(EditableSavedLocationsFragment editableSavedLocationsFragment);

    void inject(LocationScreenActivity locationScreenActivity);

    void inject(NotificationLocationScreenActivity locationScreenActivity);

    void inject(NotificationsSavedLocationsScreenFragment notificationsSavedLocationsScreenFragment);

    void inject(RefineLocationActivity refineLocationActivity);

    // The same method name can repeat because Java overloads by parameter type, and Dagger
    // generates a separate injector for each overload.
    void inject(LegendsFragment mapLegendFragment);

    void inject(SnowCoverLegendFragmentImpl snowCoverLegendFragment);

    void inject(TemperatureLegendFragmentImpl temperatureLegend);

    void inject(WaterTemperatureLegendFragmentImpl waterTemperatureLegend);

    void inject(WindSpeedLegendFragmentImpl windSpeedLegend);

    void inject(MapOverlaysScreenFragment mapOverlaysScreenFragment);

    void inject(MapOptionsTabFragment mapOptionsTabFragment);

    void inject(MapSettingsActivity mapSettingsActivity);

    void inject(DeleteAccountFragment deleteAccountFragment);

    void inject(MembershipActivity membershipActivity);

    void inject(MembershipGetStartedFragment membershipGetStartedFragment);

    void inject(MembershipHelpActivity membershipHelpActivity);

    void inject(MembershipInfoActivity membershipInfoActivity);

    void inject(MembershipPlanPopUpActivity membershipPlanPopUpActivity);

    void inject(MembershipSignInFragment membershipSignInFragment);

    void inject(RemoveAdsActivity removeAdsActivity);

    void inject(WebViewActivity webViewActivity);

    void inject(PushNotificationSettingsLauncherFragment pushNotificationSettingsLauncherFragment);

    void inject(QuickPicksFragment quickPicksFragment);

    void inject(AppSettingsActivity appSettingsActivity);

    void inject(PushNotificationTypesScreenActivity pushNotificationsScreenActivity);

    void inject(PushNotificationsSettingsTabFragment notificationsScreenFragment);

    void inject(VisualStyleAndUnitSettingsTabFragment unitTypeScreenFragment);

    void inject(SettingsTabFragment settingsTabFragment);

    // The methods are grouped by UI package; their order has no effect on injection.
    void inject(SupportTabFragment supportTabFragment);
}
