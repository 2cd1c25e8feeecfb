/*
 * Injects MembershipAbstractActivity by running the AppCompatActivity injector first and then
 * setting appThemeSettings from its provider. The static create method builds the same injector as
 * the constructor.
 */
package com.valdara.android.storm.ui.membership;

import android.support.v7.app.AppCompatActivity;

import com.valdara.android.storm.app.IAppThemeSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MembershipAbstractActivity_MembersInjector implements MembersInjector<MembershipAbstractActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<IAppThemeSettings> appThemeSettingsProvider;

  public MembershipAbstractActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<IAppThemeSettings> appThemeSettingsProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise the arguments are
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appThemeSettingsProvider != null;
    this.appThemeSettingsProvider = appThemeSettingsProvider;
  }

  @Override
  public void injectMembers(MembershipAbstractActivity instance) {
    // A null instance is rejected before either injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Provider.get is called on every injection, so whether instances share one settings object
    // depends on the provider.
    instance.appThemeSettings = appThemeSettingsProvider.get();
  }

  public static MembersInjector<MembershipAbstractActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<IAppThemeSettings> appThemeSettingsProvider) {  
      return new MembershipAbstractActivity_MembersInjector(supertypeInjector, appThemeSettingsProvider);
  }
}
