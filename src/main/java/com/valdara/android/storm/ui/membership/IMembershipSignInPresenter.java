/*
 * Presenter contract for signing in with email and password, and for a forgot-password request by
 * email.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface IMembershipSignInPresenter extends IFragmentPresenter {

    void onSignIn(String email, String password);

    void onForgotPassword(String email);

}
