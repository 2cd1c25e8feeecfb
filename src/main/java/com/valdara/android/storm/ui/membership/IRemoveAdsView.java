/*
 * Declares the membership info view's calls except onDeleteAccount and onDismiss, and adds
 * setNoUserSignedIn for when no user is signed in.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.IActivityView;

public interface IRemoveAdsView extends IActivityView {

    void setUserInfo(String email, String username, boolean poll_enabled, Long poll_end, Long date_paid, Long billing_cycle);

    void setNoUserSignedIn();

    void showLoading();

    void hideLoading();

    void showNotPaid(String message);

    void showIsPaidTill(Long poll_end);

    void showNoContent();

    void showLeavingFeedBack();

    void onPurchaseSuccessful();

    void onPurchaseFailure();

    void onMembershipPlayStoreError();

    void onMembershipSetExpirationFailed();
}
