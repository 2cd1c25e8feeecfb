/*
 * View contract for the membership info screen: loading, user details with poll and billing values
 * as nullable Long, paid or unpaid status, purchase results, store and expiration errors, and
 * dialog dismissal.
 */
package com.valdara.android.storm.ui.membership;

import android.content.DialogInterface;

import com.valdara.android.storm.ui.IActivityView;

public interface IMembershipInfoView extends IActivityView {

    void onMembershipSetExpirationFailed();

    void onMembershipPlayStoreError();

    void showLoading();

    void hideLoading();

    void showNotPaid(String css_userpaid);

    void setUserInfo(String email, String username, boolean poll_enabled, Long poll_end, Long date_paid, Long billing_cycle);

    void onDeleteAccount(boolean isDeleted);

    void showIsPaidTill(Long poll_end);

    void showNoContent();

    void showLeavingFeedBack();

    void onDismiss(DialogInterface dialog);

    void onPurchaseSuccessful();

    void onPurchaseFailure();
}
