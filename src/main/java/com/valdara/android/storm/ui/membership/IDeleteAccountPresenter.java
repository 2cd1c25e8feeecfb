/*
 * The dialog passes the email and password, and the presenter drives progress, errors and success
 * back through the nested view interface.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.storm.ui.IFragmentView;

public interface IDeleteAccountPresenter extends IFragmentPresenter {

    void onDeleteAccount(String userEmail, String password);

    interface IDeleteAccountView extends IFragmentView {
        void showNoConnection();
        void showPasswordError();
        void showServerError();
        void hideProgress();
        void showProgress();
        void onDeleteAccountSuccessful();
    }
}
