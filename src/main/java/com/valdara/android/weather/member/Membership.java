package com.valdara.android.weather.member;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Membership types stored with a membership: none, premium, basic, paid (Play Store or app
 * payment), and an app payment that has expired.
 */
public final class Membership {

    public static final int NONE = 0;
    public static final int PREMIUM = 1;
    public static final int BASIC = 2;
    /**
     * These values are stored, so they must not change. 3 is not one of the types. A new type
     * needs an unused number and an entry in MembershipTypes.
     */
    public static final int PAID = 4;
    public static final int EXPIRED = 5;

    private Membership() {
    }

    @IntDef({NONE, PREMIUM, BASIC, PAID, EXPIRED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MembershipTypes {
    }
}
