package com.valdara.android.weather.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.Locale;

/**
 * Helpers of the ads: the web views inside ad views, the device's advertising id, and the countries
 * whose postal codes the targeting services know (US zip codes, Canadian postal areas).
 */
public final class AdsUtils {

    private static final String TAG = AdsUtils.class.getSimpleName();

    private AdsUtils() {
    }

    /** Resumes the web views in the view tree, and WebView timers, which are global. */
    public static void resumeWebView(View view) {
        // pauseTimers and resumeTimers act on every WebView in the process, not only those in this
        // tree.
        if (view instanceof WebView) {
            ((WebView) view).onResume();
            ((WebView) view).resumeTimers();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Walks the tree depth first. Views that are neither a WebView nor a group are left
            // alone.
            for (int i = 0; i < group.getChildCount(); i++) {
                resumeWebView(group.getChildAt(i));
            }
        }
    }

    /** Pauses the web views in the view tree, and WebView timers, which are global. */
    public static void pauseWebView(View view) {
        if (view instanceof WebView) {
            ((WebView) view).onPause();
            ((WebView) view).pauseTimers();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                pauseWebView(group.getChildAt(i));
            }
        }
    }

    /**
     * @return the advertising id, or null when it cannot be had
     */
    public static String getGoogleAdsId(Context context) {
        try {
            // getAdvertisingIdInfo blocks and throws when called on the main thread, so call this
            // from a background thread. That throw is also caught here and yields null.
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " getGoogleAdsId:: no advertising id", e);
            return null;
        }
    }

    public static boolean isCountrySupported(String country) {
        // The match ignores case, and a null country gives false.
        return "US".equalsIgnoreCase(country) || "CA".equalsIgnoreCase(country);
    }

    /**
     * @return the postal code as the targeting services use it: 5 digits in the US, the 3-character
     * postal area in Canada
     */
    public static String getFormattedZip(String country, String zip) {
        // zip must not be null. For example, "k1a 0b1" becomes "K1A0B1" and then "K1A", and
        // "80302-1234" becomes "80302".
        String formatted = zip.replace(" ", "").toUpperCase(Locale.US);
        // Every country other than CA takes the 5-character cut. Shorter codes come back
        // unshortened.
        int length = "CA".equalsIgnoreCase(country) ? 3 : 5;
        return formatted.length() > length ? formatted.substring(0, length) : formatted;
    }
}
