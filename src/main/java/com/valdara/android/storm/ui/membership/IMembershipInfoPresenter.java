/*
 * Presenter contract for the membership info screen: removing ads from an activity, sign-out,
 * deletion result, billing results through isIABHandled, and setting type, user name and email.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Activity;
import android.content.Intent;

import com.valdara.android.storm.ui.IActivityPresenter;

public interface IMembershipInfoPresenter extends IActivityPresenter {

    void onRemoveAds(Activity activity);

    void onSignOut();

    void onDeleteAccount(boolean isDeleted);

    boolean isIABHandled(int requestCode, int resultCode, Intent data);

    void setMembershipSettings(int type, String userName);

    void setUserEmail(String userEmail);
}
