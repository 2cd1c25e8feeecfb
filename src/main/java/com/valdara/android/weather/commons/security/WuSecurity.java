/*
 * Encrypts preference strings with AES-CBC before putting them into an Editor and decrypts them on
 * read, using a key derived from the package name and the device's ANDROID_ID. putString only puts
 * the value into the given editor, so the caller still has to apply or commit it. getString turns
 * any missing or unreadable value into the caller's default.
 */
package com.valdara.android.weather.commons.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps preference values encrypted (AES) with a key bound to the application and the device.
 */
public class WuSecurity {

    private static final String TAG = WuSecurity.class.getSimpleName();

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final int IV_LENGTH = 16;

    public static void putString(Context context, SharedPreferences.Editor editor, String key, String value) {
        try {
            // A new random IV for each write, so storing the same value twice gives different
            // text.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(context), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
            // The stored layout is the 16-byte IV followed by the ciphertext, which getString
            // splits again.
            byte[] stored = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, stored, IV_LENGTH, encrypted.length);
            editor.putString(key, Base64.encodeToString(stored, Base64.NO_WRAP));
        } catch (Exception e) {
            // On failure nothing is put, so any earlier value under the key stays in place.
            LoggerProvider.getLogger().e(TAG, "putString :: failed to encrypt the value of " + key, e);
        }
    }

    /**
     * The decrypted value, or the default if there is none or it cannot be decrypted.
     */
    public static String getString(Context context, SharedPreferences prefs, String key, String defValue) {
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return defValue;
        }
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 16 bytes are the IV; a stored value shorter than that throws here and
            // yields the default.
            cipher.init(Cipher.DECRYPT_MODE, getKey(context), new IvParameterSpec(bytes, 0, IV_LENGTH));
            return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), "UTF-8");
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, "getString :: failed to decrypt the value of " + key, e);
            return defValue;
        }
    }

    private static SecretKeySpec getKey(Context context) throws Exception {
        String seed = context.getPackageName() + ":"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
        // Keeps the first 16 bytes of the SHA-256 of "package:androidId" as an AES-128 key; if
        // ANDROID_ID changes, stored values no longer decrypt and getString returns defaults.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
