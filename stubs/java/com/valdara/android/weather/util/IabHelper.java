/*
 * Plain stand-in for the Google Play in-app billing helper (the Play Store billing service cannot
 * be reached here). Setup succeeds, answered later on the main thread as the bound service would
 * answer; but the store holds no purchase for this user and sells nothing: queries find no
 * purchase and every purchase flow ends as failed, so the app stays unpaid.
 */
package com.valdara.android.weather.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE), null);
    }

    /**
     * @return false: no purchase screen is ever started, so no result is billing's
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * @return the user's purchase of the product, or null: the store holds none
     */
    public Purchase queryPurchase(String sku) {
        return null;
    }

    public void dispose() {
    }
}
