/*
 * Runs the screen where the user buys the ad-removal in-app purchase and sees their account and
 * membership state, using Play Store billing through MembershipIAB and the account back end
 * through MembershipWUAccount. onCreate starts billing setup, and its listener sets the flag that
 * onRemoveAds checks before starting a purchase. onStart registers on the bus and requests
 * membership data; the @Subscribe handlers take the replies and update the shared fields
 * isMembershipPaid, inAppPurchaseUntil, emailString and member, then refresh the view. A finished
 * purchase turns into an expiration time in epoch seconds. With a known email that time goes to
 * the back end, whose success event triggers a refetch; without one it is cached locally.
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
import com.valdara.android.storm.analytics.AnalyticsHelper;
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
import com.valdara.android.weather.settings.MembershipSettingProvider;
import com.valdara.android.weather.util.IabHelper;
import com.valdara.android.weather.util.IabResult;
import com.valdara.android.weather.util.MembershipUtils;
import com.valdara.android.weather.util.Purchase;

import java.util.Calendar;
import java.util.Date;

public class RemoveAdsPresenterImpl extends AbstractActivityPresenter
        implements IRemoveAdsPresenter {

    /**
     * Created anew in every onStart, so it is null until the first onStart; the setup listener and
     * onDeleteAccount check for that.
     */
    MembershipWUAccount membershipWUAccount;
    private final Bus bus;
    private MembershipIAB membershipIAB;
    /**
     * isMembershipPaid, inAppPurchaseUntil, emailString and member are filled by setupScreen and
     * the purchase flow; an empty or null emailString means no signed-in email is known, which
     * routes purchases to the local cache instead of the back end.
     */
    private boolean isMembershipPaid;
    private Long inAppPurchaseUntil;
    private boolean isIABSetupCompleted;
    private String emailString;
    private Member_ member;
    private final IabHelper.OnIabSetupFinishedListener setupFinishedListener = new IabHelper
            .OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            // Purchases are only allowed once the Play Store billing setup has finished.
            isIABSetupCompleted = true;
            membershipIAB.setSetupCompleted();

            // Without a known email, fall back to the cached purchase information.
            if (membershipWUAccount != null && TextUtils.isEmpty(emailString)) {
                membershipWUAccount.getCachedPurchaseInformation();
            }

        }
    };

    // On a successful purchase the membership expiration is updated in the back end.
    private final IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new
            IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {

            if (result.isSuccess()) {
                try {
                    getView().onPurchaseSuccessful();
                    sendIAPPurchaseEvent();
                    LoggerProvider.getLogger().d(tag, " onIabPurchaseFinished:: Updating the "
                            + "backend, purchase time is: " + info.getPurchaseTime());
                    // notify AppsFlyer that purchase completed
                    BusProvider.getUiBus().post(new AppsFlyerEvent
                            ("af_iap_completed", null));

                    // The expiration comes from the purchase time, and Date.getTime gives
                    // milliseconds; the division truncates, e.g. 1700000000123 ms becomes
                    // 1700000000 s, the unit the back end and cache calls receive.
                    Calendar calendar = MembershipUtils.getCalSubscriptionExpirationDate(info
                            .getPurchaseTime());
                    Date date = calendar.getTime();
                    long time = date.getTime();
                    //converting to epoch
                    time = time / 1000;
                    // Both fields are set before either branch so the view shows the new paid
                    // state even before the back end answers.
                    isMembershipPaid = true;
                    inAppPurchaseUntil = time;
                    LoggerProvider.getLogger().d(tag, " onIabPurchaseFinished:: Updating " +
                            "the " +
                            "backend, date : " + date + ", EPOCH: " + time);
                    if (!TextUtils.isEmpty(emailString)) {
                        // The loading indicator is hidden again by onMemberShipInfoSuccess or
                        // onMemberShipInfoFailed, which follow the refetch started after the
                        // expiration is set.
                        getView().showLoading();
                        membershipWUAccount.updateMembershipInfoOnPurchaseCompleted(emailString,
                                time);
                    } else {
                        // With no email the expiration is only cached; the view then shows the
                        // member's details when setupScreen stored a member, or the signed-out
                        // state otherwise.
                        membershipWUAccount.cacheMembershipBackendUpdated(time);
                        if (member != null) {
                            getView().setUserInfo(member.getUsername(), emailString,
                                    isMembershipPaid, inAppPurchaseUntil,
                                    member.getPremiumUntil(), member.getAppPayUntil());
                        } else {
                            getView().setNoUserSignedIn();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the view, analytics or account calls stops here and is
                    // only logged, so it never leaves the billing callback; the purchase itself
                    // has already succeeded.
                    LoggerProvider.getLogger().e(tag,
                            " onIabPurchaseFinished:: error while updating the backend "
                                    + "with purchase information.", e);
                }
            } else {
                // Any non-success billing result lands here; the purchase info is not read on this
                // path.
                getView().onPurchaseFailure();
            }
        }
    };

    /**
     * The injected bus carries the presenter's registration and analytics events, while the
     * AppsFlyer event goes to BusProvider's UI bus instead.
     */
    public RemoveAdsPresenterImpl(Context context, IAppThemeSettings themeSettingsService, Bus
            bus) {
        super(context, themeSettingsService);
        this.bus = bus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The license key and product id both come from string resources, so changing the
        // purchasable product needs no code change.
        membershipIAB = new MembershipIAB(getContext(),
                getContext().getString(R.string.play_store_license_key),
                getContext().getString(R.string.play_store_product_id),
                bus);
        // Reset before setup starts so onRemoveAds reports a Play Store error until
        // setupFinishedListener runs.
        isIABSetupCompleted = false;
        membershipIAB.initializeIab(setupFinishedListener);
        AnalyticsHelper.sendScreenAnalytics(bus, "RemoveAds");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means the @Subscribe handlers only
        // receive events while the screen is started; registration comes before the fetch so its
        // reply events can reach them.
        bus.register(this);
        membershipWUAccount = new MembershipWUAccount(getContext(), bus);
        MembershipSettingModel membershipSettingModel = MembershipSettingProvider
                .getMembershipConfigurationSettings(getContext()).getMembershipInfo();
        // With no stored settings model no fetch is made, and the screen keeps whatever state it
        // already shows.
        if (membershipSettingModel != null) {
            membershipWUAccount.fetchMembershipData(membershipSettingModel.getUserEmail());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    @Override
    public void signOut() {
        sendWuAccountActionEvent("Sign Out");
        // Uses the account object from onStart, so this must not be called before the screen has
        // started.
        membershipWUAccount.clearMembershipInfo();
    }

    @Override
    public void onRemoveAds(Activity activity) {
        // The flag set by setupFinishedListener decides between starting the purchase flow and
        // showing an error; the purchase-initiated analytics event is only sent when a purchase
        // really starts.
        if (isIABSetupCompleted) {
            sendIAPPurchaseInitiatedEvent();
            membershipIAB.purchase(activity, purchaseFinishedListener);
        } else {
            getView().onMembershipPlayStoreError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // membershipIAB is only assigned in onCreate; the guard covers a destroy without a prior
        // onCreate.
        if (membershipIAB != null) {
            membershipIAB.unbindInAppBilling();
        }
    }

    /**
     * Rebuilds the screen from a settings model: the paid flag and in-app expiry are always taken,
     * user details only when the account reports a login, and the paid or price panel is chosen
     * separately from the login state.
     */
    private void setupScreen(MembershipSettingModel membershipSettingModel) {
        if (membershipSettingModel == null) {
            return;
        }

        isMembershipPaid = MembershipUtils.isMembershipPaid(membershipSettingModel);
        inAppPurchaseUntil = membershipSettingModel.getInAppPurchaseUntil();
        if (membershipWUAccount.isUserLoggedIn()) {
            member = membershipSettingModel.getMember();
            emailString = membershipSettingModel.getUserEmail();
            // The username and the premium and app-pay dates come from the stored member, while
            // the paid flag and in-app date come from the model.
            getView().setUserInfo(member.getUsername(), emailString, isMembershipPaid,
                    inAppPurchaseUntil, member.getPremiumUntil(), member.getAppPayUntil());
        } else {
            getView().setNoUserSignedIn();
        }
        if (isMembershipPaid) {
            getView().showIsPaidTill(MembershipUtils.getMembershipPaidTill(membershipSettingModel));
        } else {
            getView().showNotPaid(membershipSettingModel.getPrice());
        }
    }

    @Override
    protected IRemoveAdsView getView() {
        // The attached view must implement IRemoveAdsView, or this cast throws ClassCastException.
        return (IRemoveAdsView) super.getView();
    }

    /**
     * Passes an activity result to the in-app billing helper.
     *
     * @return true if billing is set up and the helper did not handle the result
     */
    @Override
    public boolean isIABHandled(int requestCode, int resultCode, Intent data) {
        return membershipIAB != null
                && !membershipIAB.handleActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onMembershipWuAccountStatusFinished(MembershipWUAccountStatus event) {

        try {
            // Null events or models are ignored, and any exception thrown inside setupScreen is
            // logged, leaving the view as it was.
            if (event != null && event.getSettingModel() != null) {
                setupScreen(event.getSettingModel());
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().e(tag, " onMembershipWuAccountStatusFinished:: error " +
                    "while setting up the status.", e);
        }
    }

    @Subscribe
    public void onMemberShipSetExpirationSuccess(MembershipSetExpireSuccessEventImpl event) {
        // A refetch is only possible with a known email; its outcome arrives as a
        // MembershipInfoSuccessEventImpl or MembershipInfoFailedEventImpl.
        if (!TextUtils.isEmpty(emailString)) {
            membershipWUAccount.fetchMembershipData(emailString);
            LoggerProvider.getLogger().d(tag, " onMemberShipSetExpirationSuccess:: expiration set" +
                    " successfully, now updating from the backend");
        }
    }

    @Subscribe
    public void onMemberShipSetExpirationFailed(MembershipSetExpireFailedEventImpl event) {
        // No refetch here, so the view keeps the state it showed before the purchase update.
        getView().onMembershipSetExpirationFailed();
    }

    @Subscribe
    public void onMemberShipInfoSuccess(MembershipInfoSuccessEventImpl event) {

        try {
            // Hidden first so the spinner from the purchase flow clears even if reading the reply
            // throws below.
            getView().hideLoading();
            LoggerProvider.getLogger().d(tag, "onMemberShipInfoSuccess :: Successfully memberinfo");
            MembershipInfo memberShipInfo = event.getObject();
            // Only the first entry of the member list is used; a null or empty list changes
            // nothing.
            if (memberShipInfo.getMember().getMembers() !=
                    null && memberShipInfo.getMember().getMembers().size() > 0) {
                Member_ memberTemp = memberShipInfo.getMember().getMembers().get(0);
                if (memberTemp != null && !TextUtils.isEmpty(emailString)) {
                    // Stores the fresh member record and email as purchase information through the
                    // account object.
                    setMembershipSettings(4, memberTemp,
                            emailString);
                    // The username comes from the member field set by setupScreen, while the
                    // expiry dates come from the fresh record just received.
                    getView().setUserInfo(member.getUsername(), emailString, isMembershipPaid,
                            inAppPurchaseUntil, memberTemp.getPremiumUntil(),
                            memberTemp.getAppPayUntil());
                }
            }
        } catch (Exception e) {
            // We need to handle the error here, in order not to crash.
            LoggerProvider.getLogger().e(tag, " onMemberShipInfoSuccess:: error while processing" +
                    " the member info.", e);
        }
    }

    @Subscribe
    public void onMemberShipInfoFailed(MembershipInfoFailedEventImpl event) {

        try {
            getView().hideLoading();

            EventException exception = event.getObject();
            // The exception message is compared case-insensitively with "email" and "password"
            // only to choose the log line; any other message is just debug-logged, and a null
            // exception or message ends in the catch block.
            if (exception.getException().getMessage().equalsIgnoreCase("email")) {
                LoggerProvider.getLogger().e(tag, " onMemberShipInfoFailed:: Wrong Email", exception.getException());
            } else if (exception.getException().getMessage().equalsIgnoreCase("password")) {
                LoggerProvider.getLogger().e(tag, " onMemberShipInfoFailed:: Wrong Password", exception.getException());
            }
            LoggerProvider.getLogger().d(tag, event.getObject().toString());
        } catch (Exception e) {
            // We need to handle the error here, in order not to crash.
            LoggerProvider.getLogger().e(tag, " onMemberShipInfoFailed:: Membership failed to " +
                    "execute.", e);
        }
    }

    /**
     * Thin wrapper that hands the type, member and email to the account object.
     */
    private void setMembershipSettings(@Membership.MembershipTypes int membershipPurchase,
                                       Member_ member, String email) {
        membershipWUAccount.setPurchaseInformation(membershipPurchase, member, email);
    }

    private void sendWuAccountActionEvent(String action) {
        LoggerProvider.getLogger().d(tag, "sendWuAccountActionEvent :: " + action);
        // Each analytics helper posts one event on the injected bus; this one carries the account
        // action name, e.g. "Sign Out".
        AbstractAnalyticsEvent event = new WUAccountAnalyticsEventImpl()
                .setWuAccountAction(action);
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

    @Override
    public void onDeleteAccount(boolean deleteSuccess) {
        // Nothing happens on a failed delete; on success cached purchase information is reloaded
        // when an account object and email exist, and the feedback prompt is shown either way.
        if (deleteSuccess) {
            if (membershipWUAccount != null && !TextUtils.isEmpty(emailString)) {
                membershipWUAccount.getCachedPurchaseInformation();
            }
            getView().showLeavingFeedBack();
        }

    }
}
