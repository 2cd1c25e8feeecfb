/*
 * View calls for the sign-up screen: hiding loading, no connection, per-field errors that each
 * carry a message, and launching membership.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.IFragmentView;

public interface IMembershipGetStartedView extends IFragmentView {
    void hideLoading();

    void showNoInternetConnection();

    void launchMembership();

    void showUsernameError(String message);

    void showPasswordError(String message);

    void showEmailError(String message);
}
