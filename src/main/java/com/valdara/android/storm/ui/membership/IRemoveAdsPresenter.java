/*
 * Matches the membership info presenter's onRemoveAds, onDeleteAccount and isIABHandled, but names
 * sign-out signOut and has no setters.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Activity;
import android.content.Intent;

import com.valdara.android.storm.ui.IActivityPresenter;

public interface IRemoveAdsPresenter extends IActivityPresenter {

    void onRemoveAds(Activity activity);

    void signOut();

    void onDeleteAccount(boolean isDeleted);

    boolean isIABHandled(int requestCode, int resultCode, Intent data);

}
