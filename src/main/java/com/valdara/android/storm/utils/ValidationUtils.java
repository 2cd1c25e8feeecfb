package com.valdara.android.storm.utils;

import android.util.Patterns;

/**
 * Checks of what the user types into forms.
 */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null is rejected, and the whole text must match, not just a part of it.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
