package com.valdara.android.weather.util;

import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.Member_;
import com.valdara.android.weather.settings.MembershipSettingModel;

import java.util.Calendar;

/**
 * Membership dates, all in epoch seconds: a membership is paid while the latest of its Play Store
 * purchase, premium and app payment periods has not ended.
 */
public final class MembershipUtils {

    /** Length of the subscription that one Play Store purchase buys. */
    private static final int SUBSCRIPTION_YEARS = 1;

    private MembershipUtils() {
    }

    /**
     * @return true when the time is missing or already past
     */
    public static boolean isExpired(Long epochSeconds) {
        // Seconds times 1000 to compare with the clock in ms. For example, 1,700,000,000 s is
        // 1,700,000,000,000 ms. A time equal to now does not count as expired.
        return epochSeconds == null || epochSeconds * 1000L < System.currentTimeMillis();
    }

    /**
     * Compares two times, a missing one counting as 0.
     */
    public static int compareLongDate(Long first, Long second) {
        // Because a missing time counts as 0, any real time wins over null in
        // getMembershipPaidTill.
        return Long.compare(first == null ? 0L : first, second == null ? 0L : second);
    }

    /**
     * @return the latest end of the model's paid periods, or null when it has none
     */
    public static Long getMembershipPaidTill(MembershipSettingModel model) {
        Long paidTill = model.getInAppPurchaseUntil();
        Member_ member = model.getMember();
        if (member != null) {
            // This keeps the later of the two. When both are null, the compare gives 0 and
            // paidTill stays null.
            paidTill = compareLongDate(paidTill, member.getPremiumUntil()) < 0 ? member.getPremiumUntil() : paidTill;
            paidTill = compareLongDate(paidTill, member.getAppPayUntil()) < 0 ? member.getAppPayUntil() : paidTill;
        }
        return paidTill;
    }

    public static boolean isMembershipPaid(MembershipSettingModel model) {
        // A null model counts as unpaid.
        return model != null && !isExpired(getMembershipPaidTill(model));
    }

    /**
     * @param purchaseTime time of a Play Store purchase, ms since the epoch
     * @return the end of the subscription it bought
     */
    public static Calendar getCalSubscriptionExpirationDate(long purchaseTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(purchaseTime);
        // Calendar.add clamps the day to the target month, so a purchase on 29 February ends on 28
        // February of the next year.
        calendar.add(Calendar.YEAR, SUBSCRIPTION_YEARS);
        return calendar;
    }
}
