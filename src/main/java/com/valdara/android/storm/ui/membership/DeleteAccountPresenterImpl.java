/*
 * Sends an account deletion request and turns the resulting bus events into view updates. onStart
 * registers on the injected bus and builds the membership account object; onStop unregisters. A
 * success event clears the stored membership info before telling the view. A failure event hides
 * progress and shows a no-connection, wrong-password or server error.
 */
package com.valdara.android.storm.ui.membership;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipDeleteFailedEvent;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipDeleteSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.exceptions.ConnectionTimeoutException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.MembershipException;
import com.valdara.android.weather.member.MembershipWUAccount;

public class DeleteAccountPresenterImpl extends AbstractFragmentPresenter implements IDeleteAccountPresenter {

    private static final String TAG = DeleteAccountPresenterImpl.class.getSimpleName();
    private final Bus bus;
    private MembershipWUAccount membershipWUAccount;

    public DeleteAccountPresenterImpl(Context context, Bus bus) {
        super(context);
        this.bus = bus;
    }

    @Override
    public void onDeleteAccount(String userEmail, String password) {
        getView().showProgress();
        // membershipWUAccount is only created in onStart, so this must be called after onStart.
        // The outcome arrives later as one of the two events handled below.
        membershipWUAccount.postDeleteUser(userEmail, password);
    }

    @Subscribe
    public void onDeleteAccountSuccess(MembershipDeleteSuccessEventImpl e) {
        membershipWUAccount.clearMembershipInfo();
        getView().hideProgress();
        getView().onDeleteAccountSuccessful();
    }

    @Subscribe
    public void onDeleteAccountFailed(MembershipDeleteFailedEvent e) {

        try {
            getView().hideProgress();
            EventException exception = e.getObject();
            if (exception.getException() instanceof ConnectionTimeoutException) {
                getView().showNoConnection();
            } else {
                // A cause that is not a MembershipException throws ClassCastException here, and a
                // null message throws NullPointerException on the next line. Both land in the
                // catch below, which shows the server error.
                MembershipException membershipException = (MembershipException) exception.getException();

                // Only a message equal to "password", ignoring case, counts as a wrong password.
                // For example, "PASSWORD" matches, while "bad password" falls through to the
                // server error.
                if (exception.getException().getMessage().equalsIgnoreCase("password")) {
                    LoggerProvider.getLogger().e(TAG, " onDeleteAccountFailed:: Wrong Password", exception.getException());
                    getView().showPasswordError();
                } else {
                    getView().showServerError();
                }

                LoggerProvider.getLogger().d(TAG, e.getObject().toString());
            }
        } catch (Exception ex) {
            LoggerProvider.getLogger().e(TAG, " onDeleteAccountFailed:: Membership deletion failed to execute.", ex);
            getView().showServerError();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the event handlers run only while the presenter is
        // started.
        bus.register(this);
        membershipWUAccount = new MembershipWUAccount(getContext(), BusProvider.getUiBus());
    }

    @Override
    protected IDeleteAccountView getView() {
        return (IDeleteAccountView) super.getView();
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }
}
