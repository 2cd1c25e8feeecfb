package com.valdara.android.weather.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;
import com.valdara.android.weather.events.MembershipIABFailedEvent;
import com.valdara.android.weather.events.MembershipIABStatus;
import com.valdara.android.weather.settings.MembershipSettingModel;
import com.valdara.android.weather.settings.MembershipSettingProvider;
import com.valdara.android.weather.util.IabHelper;
import com.valdara.android.weather.util.IabResult;
import com.valdara.android.weather.util.MembershipUtils;
import com.valdara.android.weather.util.Purchase;

/**
 * Play Store billing of the remove-ads product: sets billing up and keeps the store's price of the
 * product in the membership settings, starts the purchase flow, and on refresh stores an owned
 * purchase's end in the membership settings and posts MembershipIABStatus
 * (MembershipIABFailedEvent when billing cannot be set up).
 */
public class MembershipIAB {

    /**
     * Request code of the purchase flow's activity result. Keep it apart from the calling
     * activity's other request codes.
     */
    private static final int PURCHASE_REQUEST_CODE = 10001;

    private final Context context;
    private final String licenseKey;
    private final String productId;
    private final Bus bus;
    private IabHelper iabHelper;
    private boolean setupCompleted;

    public MembershipIAB(Context context, String licenseKey, String productId, Bus bus) {
        this.context = context;
        this.licenseKey = licenseKey;
        this.productId = productId;
        this.bus = bus;
    }

    /**
     * Once billing is set up, the store's price of the product is kept in the membership settings
     * before the listener hears of the setup.
     */
    public void initializeIab(final IabHelper.OnIabSetupFinishedListener listener) {
        // The helper is captured, so the callback prices the helper it set up even if a later call
        // replaces iabHelper.
        final IabHelper helper = iabHelper = new IabHelper(context, licenseKey);
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // The price is queried only after a successful setup. A null price leaves the
                // stored model untouched.
                String price = result.isSuccess() ? helper.querySkuPrice(productId) : null;
                if (price != null) {
                    MembershipSettingProvider settings = MembershipSettingProvider.getMembershipConfigurationSettings(context);
                    MembershipSettingModel model = settings.getMembershipInfo();
                    model = model != null ? model : new MembershipSettingModel();
                    model.setPrice(price);
                    settings.setMembershipInfo(model);
                }
                // The listener hears of every setup, failed or not, and only after any price is
                // stored.
                listener.onIabSetupFinished(result);
            }
        });
    }

    /**
     * refreshInAppBilling sets this after a successful setup. Once it is set, later refreshes skip
     * setup.
     */
    public void setSetupCompleted() {
        setupCompleted = true;
    }

    /**
     * Needs a helper from initializeIab. iabHelper is null before that call and after
     * unbindInAppBilling.
     */
    public void purchase(Activity activity, IabHelper.OnIabPurchaseFinishedListener listener) {
        iabHelper.launchPurchaseFlow(activity, productId, PURCHASE_REQUEST_CODE, listener);
    }

    /**
     * @return true when the result belonged to the purchase flow and was handled
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void refreshInAppBilling() {
        // Once setup has succeeded, a refresh only queries the purchase again.
        if (setupCompleted) {
            postPurchaseStatus();
            return;
        }
        initializeIab(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    setSetupCompleted();
                    postPurchaseStatus();
                } else {
                    bus.post(new MembershipIABFailedEvent());
                }
            }
        });
    }

    private void postPurchaseStatus() {
        MembershipSettingProvider settings = MembershipSettingProvider.getMembershipConfigurationSettings(context);
        MembershipSettingModel model = settings.getMembershipInfo();
        // Without an owned purchase, the stored model is posted unchanged, and it may be null.
        Purchase purchase = iabHelper.queryPurchase(productId);
        if (purchase != null) {
            if (model == null) {
                model = new MembershipSettingModel();
            }
            // Stored in epoch seconds, the unit MembershipSettingModel keeps. The end is derived
            // from the purchase time.
            model.setInAppPurchaseUntil(MembershipUtils.getCalSubscriptionExpirationDate(
                    purchase.getPurchaseTime()).getTimeInMillis() / 1000L);
            settings.setMembershipInfo(model);
        }
        bus.post(new MembershipIABStatus(model));
    }

    public void unbindInAppBilling() {
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
        // With this reset, the next refresh sets billing up again.
        setupCompleted = false;
    }
}
