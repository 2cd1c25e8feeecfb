/*
 * Presenter contract for sign-up, receiving the user name, email, sign-up code and poll flag.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface IMembershipGetStartedPresenter extends IFragmentPresenter {

    void onSignUpClicked(String userName, String email, String signUpCode, boolean pollEnabled);

}
