/*
 * Plain stand-in for the Google Play in-app billing helper (the Play Store billing service cannot
 * be reached here). Setup succeeds, answered later on the main thread as the bound service would
 * answer. The store lists the app's remove-ads product with its price, but holds no purchase for
 * this user: queries find no purchase and every purchase flow ends as failed, so the app stays
 * unpaid.
 */
package com.valdara.android.weather.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /** The store's listing: product id to its price in micros of the listing currency (USD). */
    private static final Map<String, Long> LISTED_PRICE_MICROS = new HashMap<>();

    static {
        LISTED_PRICE_MICROS.put("storm_remove_ads", 1990000L);
    }

    /**
     * The key is ignored, and no purchase signature is ever checked.
     */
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
        // The listener runs at once, before this returns; the real helper answers later, through
        // handleActivityResult.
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

    /**
     * @return the listed product's price, formatted as the store shows it, or null when the store
     * does not list the product
     */
    public String querySkuPrice(String sku) {
        Long micros = LISTED_PRICE_MICROS.get(sku);
        if (micros == null) {
            return null;
        }
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance("USD"));
        return format.format(micros / 1000000d);
    }

    public void dispose() {
    }
}
