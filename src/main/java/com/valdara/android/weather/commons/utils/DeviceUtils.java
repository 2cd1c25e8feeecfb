package com.valdara.android.weather.commons.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Contains methods specific to the device we are running on
 *
 */
public class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * Uses interface PowerManager to get the state of the device screen
     *
     * @param context the context
     * @return true if screen is on, otherwise false
     */
    public static boolean isScreenOn(Context context) {
        // Defaults to true, so a failure while checking is reported as screen on.
        boolean screenOn = true;
        try
        {
            final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // Above API 19 isInteractive is used and a missing PowerManager gives false; older
            // APIs call isScreenOn, where a missing manager throws and is caught.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                screenOn = powerManager != null && powerManager.isInteractive();
            }else{
                screenOn = powerManager.isScreenOn();
            }

        }
        catch (Exception e)
        {
            LoggerProvider.getLogger().e(TAG, " isScreenOn:: exception while checking the screen state", e);
        }
        return screenOn;
    }

    /**
     * Is device screen locked? this info is mostly relevant when the screen is on or about to go on, hence
     * keyguard is displayed
     *
     * @param context the context
     * @return true if the keyguard is in restricted input mode
     */
    public static boolean isScreenLocked(Context context)
    {
        final KeyguardManager keyManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // Throws if the keyguard service is unavailable; no fallback is given.
        return keyManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Device connected to the network?
     *
     * @param context the context
     * @return true if there is a connected active network
     */
    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * return the SHA1 string of the given String
     * @param strToConvert the string to hash, lower-cased before hashing
     * @return the SHA-1 hash as hex string, or null if the string is empty or hashing failed
     */
    public static String getSHA1Str(String strToConvert)
    {
        String str = null;

        // Null and empty input both return null without hashing.
        if(TextUtils.isEmpty(strToConvert))
        {
            LoggerProvider.getLogger().e(TAG, "getSHA1Str :: cannot convert empty string '" + strToConvert + "'");
            return str;
        }
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // Input is lower-cased first, so "ABC" and "abc" give the same hash; bytes use the
            // platform default charset.
            str = getHashAsHexString(md.digest(strToConvert.toLowerCase().getBytes()));
        }catch (NoSuchAlgorithmException nsae)
        {
            LoggerProvider.getLogger().e(TAG, "convertToHexSHA1Str :: Failed to create the SHA-1 string", nsae);
        }

        return str;
    }


    /**
     * Get hash as hex string
     * @param hash The hash to convert to string
     * @return Hash as string
     */
    protected static String getHashAsHexString(byte[] hash)
    {
        if (hash == null)
        {
            return null;
        }

        final int len = hash.length;
        final StringBuilder buf = new StringBuilder(len * 2);
        for (int i = 0; i < len; ++i)
        {
            // Masking makes the byte unsigned, so -1 becomes 255 rather than a negative value.
            final int h = hash[i] & 0xff;
            // Values below 16 get a leading zero so each byte is two hex digits, for example 10
            // becomes "0a".
            if (h < 16)
            {
                buf.append("0");
            }
            buf.append(Integer.toHexString(h));
        }

        return buf.toString();
    }

    /**
     * Get the device id
     *
     * @param context the context
     * @return the device id, or null if it could not be read
     */
    public static String getDeviceId(Context context)
    {
        // Any failure, including missing permission or a missing service, is logged and gives
        // null.
        String deviceId = null;
        try
        {
            TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tManager.getDeviceId();
        }catch(Exception e)
        {
            LoggerProvider.getLogger().e(TAG, " getDeviceID:: error while getting the uuid", e);
        }
        return deviceId;
    }

    /**
     * Check if device is a tablet.
     *
     * @param context the context
     * @return boolean representing if the device is a tablet or not.
     */
    public static boolean isTablet(Context context)
    {
        boolean result = false;
        boolean large = false;
        final int screenLayout = context.getResources().getConfiguration().screenLayout;

        // The size bits are compared exactly, so only LARGE matches here, not anything bigger.
        if((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            large =  true;
        }

        boolean xlarge = false;

        // XLARGE is checked only from API 9 on; older devices can count as tablets only through
        // LARGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            xlarge = ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        }

        if(xlarge || large)
        {
            result = true;
        }
        return result;
    }
}
