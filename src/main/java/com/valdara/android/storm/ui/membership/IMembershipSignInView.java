/*
 * View contract for sign-in: loading, no connection, email and password errors without messages,
 * and launching membership.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.IFragmentView;

public interface IMembershipSignInView extends IFragmentView {
    void showLoading();

    void hideLoading();

    void showNoInternetConnection();

    void launchMembership();

    void showEmailError();

    void showPasswordError();
}
