/*
 * Presents the membership screen. It restores and saves the member across recreation, starts Play
 * Store billing setup in onCreate, and listens on the bus from onStart to onStop for account
 * status, member info and expiration events. Incoming models and member data are kept in shared
 * fields and pushed to the view through setupScreen. A remove-ads request starts a purchase only
 * after billing setup has called back. A successful purchase becomes an expiration in epoch
 * seconds, sent to the account backend when an email is known and cached locally otherwise.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.IABPurchaseInitiatedAnalyticsEventImpl;
import com.valdara.android.storm.analytics.IABPurchasedAnalyticsEventImpl;
import com.valdara.android.storm.analytics.WUAccountAnalyticsEventImpl;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.ui.AbstractActivityPresenter;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.analyticslibrary.AppsFlyerEvent;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipInfoFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipInfoSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipSetExpireFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipSetExpireSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.Member_;
import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.MembershipInfo;
import com.valdara.android.weather.events.MembershipWUAccountStatus;
import com.valdara.android.weather.member.Membership;
import com.valdara.android.weather.member.MembershipIAB;
import com.valdara.android.weather.member.MembershipWUAccount;
import com.valdara.android.weather.settings.MembershipSettingModel;
import com.valdara.android.weather.util.IabHelper;
import com.valdara.android.weather.util.IabResult;
import com.valdara.android.weather.util.MembershipUtils;
import com.valdara.android.weather.util.Purchase;

import java.util.Calendar;
import java.util.Date;

public class MembershipInfoPresenterImpl extends AbstractActivityPresenter implements
    IMembershipInfoPresenter {

  /** Holds user's email. */
  private String emailString;
  /** Holds the in-app purchase expiration in epoch seconds. */
  private Long inAppPurchaseUntil;

  /**
   * True when the membership is paid; recomputed from the model in setupScreen and forced true
   * after a successful purchase.
   */
  private boolean isMembershipPaid;

  /**
   * The account's member record: restored from saved state, replaced from a member-info result or
   * the model, and saved again in onSaveInstanceState.
   */
  private Member_ member;
  /**
   * Latest settings model from a status event; while it is null, setupScreen does nothing.
   */
  private MembershipSettingModel model;

  /**
   * Set only by the billing setup callback; until then onRemoveAds reports a Play Store error
   * instead of purchasing.
   */
  private boolean isIABSetupCompleted;

  private final Bus bus;

  private MembershipIAB membershipIAB;
  /**
   * Recreated on every onStart, so callers such as setMembershipSettings, onSignOut and the
   * billing callbacks rely on onStart having run first.
   */
  MembershipWUAccount membershipWUAccount;

  public MembershipInfoPresenterImpl(Context context, IAppThemeSettings appThemeSettings,
      Bus bus) {
    super(context, appThemeSettings);
    this.bus = bus;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Same key as onSaveInstanceState, so a recreated screen starts with the member it had
      // before.
      member = savedInstanceState.getParcelable("MembershipInfoActivity.EXTRA_MEMBER_INFO");
    }
    // Create the helper, passing it our context and the public key
    // to verify signatures with
    membershipIAB =
        new MembershipIAB(getContext(), getContext().getString(R.string.play_store_license_key),
            getContext().getString(R.string.play_store_product_id), bus);
    isIABSetupCompleted = false;
    membershipIAB.initializeIab(setupFinishedListener);
  }

  @Override public void onStart() {
    super.onStart();
    LoggerProvider.getLogger().d(tag, " onStart:: ");
    // register the bus for listening to the membership and member info events
    bus.register(this);
    membershipWUAccount = new MembershipWUAccount(getContext(), bus);
  }

  @Override public void onStop() {
    super.onStop();
    LoggerProvider.getLogger().d(tag, " onStop:: ");
    bus.unregister(this);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // save onscreen data to the bundle
    outState.putParcelable("MembershipInfoActivity.EXTRA_MEMBER_INFO", member);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    LoggerProvider.getLogger().d(tag, " onDestroy:: ");
    // Destroy the Inapp Billing Communication between local and play store
    if (membershipIAB != null) {
      membershipIAB.unbindInAppBilling();
    }
  }

  @Override public void setUserEmail(String userEmail) {
    this.emailString = userEmail;
  }

  @Override public boolean isIABHandled(int requestCode, int resultCode, Intent data) {
    // Gives true only when the billing helper exists and its handleActivityResult returns false; a
    // null helper or a true result gives false.
    return !(membershipIAB == null || membershipIAB.handleActivityResult(requestCode, resultCode, data));
  }

  @Override
  public void setMembershipSettings(@Membership.MembershipTypes int plan, String wuAccountEmail) {
    membershipWUAccount.setPurchaseInformation(plan, member, wuAccountEmail);
  }

  @Override public void onSignOut() {
    // Sign out WuAccount User
    sendWuAccountActionEvent("Sign Out");
    // The sign-out analytics event is posted before the account helper is asked to clear its
    // membership info.
    membershipWUAccount.clearMembershipInfo();
  }

  @Override public void onRemoveAds(Activity activity) {
    // Purchases need completed billing setup; the initiated analytics event is posted before
    // purchase is called.
    if (isIABSetupCompleted) {
      sendIAPPurchaseInitiatedEvent();
      membershipIAB.purchase(activity, purchaseFinishedListener);
    } else {
      getView().onMembershipPlayStoreError();
    }
  }

  @Override protected IMembershipInfoView getView() {
    return (IMembershipInfoView) super.getView();
  }

  /**
   * Does nothing without a model. Paid state and purchase expiry come from the model; user details
   * are read and shown only when isLoggedIn is true, then the view gets either the paid-until
   * value or the model's price.
   */
  private void setupScreen(boolean isLoggedIn) {
    if (model != null) {
      isMembershipPaid = MembershipUtils.isMembershipPaid(model);
      inAppPurchaseUntil = model.getInAppPurchaseUntil();
      if (isLoggedIn) {
        member = model.getMember();
        emailString = model.getUserEmail();
        // If the model's member is null, getUsername throws; every caller runs this inside a try
        // block that logs the exception.
        getView()
            .setUserInfo(member.getUsername(), emailString, isMembershipPaid, inAppPurchaseUntil, member.getPremiumUntil(),
                member.getAppPayUntil());
      }

      if (isMembershipPaid) {
        getView().showIsPaidTill(MembershipUtils.getMembershipPaidTill(model));
      } else {
        // Not Paid
        getView().showNotPaid(model.getPrice());
      }
    }
  }

  /**
   * When an email is known but no member is loaded, it shows loading and fetches member data.
   * Separately, a status carrying a model replaces the stored model and redraws; both steps can
   * run for one event.
   */
  @Subscribe public void onMembershipWuAccountStatusFinished(MembershipWUAccountStatus status) {
    try {
      // handle null email: the back press case ( after purchase flow has been canceled or interrupted)
      if (!TextUtils.isEmpty(emailString) && member == null) {
        getView().showLoading();
        membershipWUAccount.fetchMembershipData(emailString);
      }
      if (status != null && status.getSettingModel() != null) {
        model = status.getSettingModel();
        // Keep the model in sync with the current email
        model.setUserEmail(emailString);
        setupScreen(membershipWUAccount.isUserLoggedIn());
      }
    } catch (Exception e) {
      LoggerProvider.getLogger()
          .e(tag, " onMembershipWuAccountStatusFinished:: error while setting up the status.",
              e);
    }
  }

  /**
   * Takes the first member of the list, copies it into the model if there is one, and redraws as
   * logged in. A null member or empty email returns with nothing more shown; an empty or null
   * list, or any exception, ends in showNoContent.
   */
  @Subscribe public void onMemberShipInfoSuccess(MembershipInfoSuccessEventImpl event) {
    try {
      getView().hideLoading();
      LoggerProvider.getLogger().d(tag, "onMemberShipInfoSuccess :: Successfully memberinfo");
      MembershipInfo info = event.getObject();
      // Fetching member data:
      if (info.getMember().getMembers() != null && info.getMember().getMembers().size() > 0) {
        member = (Member_) info.getMember().getMembers().get(0);
        if (model != null) {
          model.setMember(member);
        }
        if (member == null || TextUtils.isEmpty(emailString)) return;
        setupScreen(true);
        return;
      }
      // handle null cases
    } catch (Exception e) {
      LoggerProvider.getLogger()
          .e(tag, " onMemberShipInfoSuccess:: error while processing the member info.", e);
    }

    getView().showNoContent();
  }

  /**
   * Clears loading and shows no content first; the exception message only picks the log line, and
   * a null message throws inside the try and is logged by the catch.
   */
  @Subscribe public void onMemberShipInfoFailed(MembershipInfoFailedEventImpl event) {
    try {
      getView().hideLoading();
      getView().showNoContent();
      EventException exception = event.getObject();
      if (exception.getException().getMessage().equalsIgnoreCase("email")) {
        LoggerProvider.getLogger()
            .e(tag, " onMemberShipInfoFailed:: Wrong Email", exception.getException());
      } else if (exception.getException().getMessage().equalsIgnoreCase("password")) {
        LoggerProvider.getLogger()
            .e(tag, " onMemberShipInfoFailed:: Wrong Password", exception.getException());
      }
      LoggerProvider.getLogger().d(tag, event.getObject().toString());
    } catch (Exception e) {
      LoggerProvider.getLogger()
          .e(tag, " onMemberShipInfoFailed:: Membership failed to execute.", e);
    }
  }

  /**
   * Member data is fetched again only when an email is known; without one the event is ignored.
   */
  @Subscribe public void onMemberShipSetExpirationSuccess(MembershipSetExpireSuccessEventImpl event) {
    if (!TextUtils.isEmpty(emailString)) {
      // And lets Authenticate and see if we have any purchase information stored in Wunderground Backend
      membershipWUAccount.fetchMembershipData(emailString);
      LoggerProvider.getLogger().d(tag, " onMemberShipSetExpirationSuccess:: expiration set "
          + "successfully, now updating from the backend");
    }
  }

  @Subscribe public void onMemberShipSetExpirationFailed(MembershipSetExpireFailedEventImpl event) {
    getView().onMembershipSetExpirationFailed();
  }

  /* Listener for Play Store Purchase finish. */
  private final IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener =
      new IabHelper.OnIabPurchaseFinishedListener() {
        // On success the view is told, analytics are posted and the expiration is derived from the
        // purchase time; a failed result goes to onPurchaseFailure.
        @Override public void onIabPurchaseFinished(IabResult result, Purchase info) {
          if (result.isSuccess()) {
            try {
              getView().onPurchaseSuccessful();
              sendIAPPurchaseEvent();
              LoggerProvider.getLogger()
                  .d(tag, " onIabPurchaseFinished:: Updating the backend, purchase time is: "
                      + info.getPurchaseTime());
              // Tracking af_iap_completed event.
              BusProvider.getUiBus().post(new AppsFlyerEvent("af_iap_completed", null));

                // Get the Date for BackEnd.
                Calendar cal =
                        MembershipUtils.getCalSubscriptionExpirationDate(info.getPurchaseTime());
                Date appMembershipExpirationDate = cal.getTime();

              // Get the epoch seconds for BackEnd .
              long appMembershipExpirationEpoch = appMembershipExpirationDate.getTime() / 1000L;

              // Set Current session.
              isMembershipPaid = true;
              // Stored in seconds: dividing milliseconds by 1000 truncates, so 1,700,000,000,999
              // ms becomes 1,700,000,000 s.
              inAppPurchaseUntil = appMembershipExpirationEpoch;
              // Without this, a later setupScreen would reload the old expiry and paid state from
              // the model.
              if (model != null) {
                model.setInAppPurchaseUntil(inAppPurchaseUntil);
              }
              LoggerProvider.getLogger()
                  .d(tag, " onIabPurchaseFinished:: Updating the backend, date : "
                      + appMembershipExpirationDate + ", EPOCH: " + appMembershipExpirationEpoch);

              // With an email the backend is updated while the view shows loading; without one the
              // expiry is only cached and the screen redrawn, which draws nothing if the model is
              // null.
              if (!TextUtils.isEmpty(emailString)) {
                getView().showLoading();
                membershipWUAccount.updateMembershipInfoOnPurchaseCompleted(emailString,
                    appMembershipExpirationEpoch);
              } else {
                membershipWUAccount.cacheMembershipBackendUpdated(appMembershipExpirationEpoch);
                setupScreen(true);
              }
            } catch (Exception e) {
              LoggerProvider.getLogger().e(tag, " onIabPurchaseFinished:: error while updating the"
                  + " backend with purchase information.", e);
            }
          } else {
            getView().onPurchaseFailure();
          }
        }
      };
  /* Listener for Play Store set up. */
  private final IabHelper.OnIabSetupFinishedListener setupFinishedListener =
      new IabHelper.OnIabSetupFinishedListener() {
        @Override public void onIabSetupFinished(IabResult result) {
          // Set on any setup callback; cached purchase information is then requested from the
          // account helper created in onStart.
          isIABSetupCompleted = true;
          membershipIAB.setSetupCompleted();
          // Load the cached purchase information
          membershipWUAccount.getCachedPurchaseInformation();
        }
      };

  /**
   * These analytics helpers post on the injected bus, while the AppsFlyer event in the purchase
   * listener goes to BusProvider's UI bus.
   */
  private void sendWuAccountActionEvent(String action) {
    LoggerProvider.getLogger().d(tag, "sendWuAccountActionEvent :: " + action);
    AbstractAnalyticsEvent event = new WUAccountAnalyticsEventImpl().setWuAccountAction(action);
    bus.post(event);
  }

  private void sendIAPPurchaseEvent() {
    LoggerProvider.getLogger().d(tag, "sendIAPPurchaseEvent :: ");
    AbstractAnalyticsEvent event = new IABPurchasedAnalyticsEventImpl();
    bus.post(event);
  }

  private void sendIAPPurchaseInitiatedEvent() {
    LoggerProvider.getLogger().d(tag, "sendIAPPurchaseInitiatedEvent :: ");
    AbstractAnalyticsEvent event = new IABPurchaseInitiatedAnalyticsEventImpl();
    bus.post(event);
  }

  /**
   * Only a successful deletion acts: cached purchase information is reloaded when the helper
   * exists and an email is set, and feedback is shown in either case.
   */
  @Override public void onDeleteAccount(boolean isSuccess) {
    if (isSuccess) {
      if (membershipWUAccount != null && !TextUtils.isEmpty(emailString)) {
        membershipWUAccount.getCachedPurchaseInformation();
      }
      getView().showLeavingFeedBack();
    }
  }
}
