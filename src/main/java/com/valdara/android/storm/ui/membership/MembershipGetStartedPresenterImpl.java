/*
 * Sends the sign-up request for the get-started screen and turns its outcome into view updates and
 * analytics. Between onStart and onStop it is registered on the injected bus to receive
 * create-success and create-failed events. onStart also creates the account helper that sends the
 * request, so onSignUpClicked needs onStart to have run. Both outcomes post an analytics action on
 * the same bus and hide the view's spinner before doing anything else.
 */
package com.valdara.android.storm.ui.membership;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.analytics.WUAccountAnalyticsEventImpl;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.analyticslibrary.AppsFlyerEvent;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipCreateFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipCreateSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.exceptions.ConnectionTimeoutException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.MembershipException;
import com.valdara.android.weather.member.MembershipWUAccount;

public class MembershipGetStartedPresenterImpl extends AbstractFragmentPresenter implements IMembershipGetStartedPresenter {

    private final Bus bus;
    private MembershipWUAccount membershipWUAccount;

    public MembershipGetStartedPresenterImpl(Context context, Bus bus) {
        super(context);
        this.bus = bus;
    }

    @Override
    public void onStart() {
        super.onStart();
        bus.register(this);
        membershipWUAccount = new MembershipWUAccount(getContext(), BusProvider.getUiBus());
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    @Override
    public void onSignUpClicked(String emailString, String password, String usernameString, boolean tos) {
        membershipWUAccount.postCreateUser(emailString, password, usernameString, true);
    }

    @Subscribe
    public void onMemberShipCreateSuccess(MembershipCreateSuccessEventImpl event) {
        // Everything runs inside a try, so an exception from the view or from logging is logged
        // instead of escaping the bus callback.
        try {
            sendWuAccountActionEvent("Sign Up");
            getView().hideLoading();

            // A registration-completed event is posted on the UI bus before the view moves on to
            // the next screen.
            BusProvider.getUiBus().post(new AppsFlyerEvent("af_reg_completed", null));
            LoggerProvider.getLogger().d(tag, "Successfully sign in.");
            getView().launchMembership();

        } catch (Exception e) {
            LoggerProvider.getLogger().e(tag, " onMemberShipSignInSuccess:: error while processing membership response", e);
        }
    }

    @Override
    protected IMembershipGetStartedView getView() {
        // Narrows the base view to this screen's interface; it assumes the attached view
        // implements IMembershipGetStartedView.
        return (IMembershipGetStartedView) super.getView();
    }

    @Subscribe
    public void onMemberShipCreateFailed(MembershipCreateFailedEventImpl event) {
        try {
            sendWuAccountActionEvent("Sign Up Failed");
            getView().hideLoading();

            EventException exception = event.getObject();

            // A timeout is reported as no connection, and every other cause is treated as a
            // MembershipException. If it isn't one, the cast throws and the catch below logs it,
            // leaving only the spinner hidden.
            if (exception.getException() instanceof ConnectionTimeoutException) {
                LoggerProvider.getLogger().e(tag, " onMemberShipSignInFailed:: no internet connection", exception.getException());
                getView().showNoInternetConnection();

            } else {
                MembershipException ex = (MembershipException) exception.getException();

                // The exception message names the rejected field and is compared ignoring case:
                // email, handle (shown on the username label) or password. Any other message shows
                // no field error.
                if (exception.getException().getMessage().equalsIgnoreCase("email")) {
                    LoggerProvider.getLogger().e(tag, " onMemberShipSignInFailed:: Wrong Email", exception.getException());
                    getView().showEmailError(ex.getErrorString());

                } else if (exception.getException().getMessage().equalsIgnoreCase("handle")) {
                    LoggerProvider.getLogger().e(tag, " onMemberShipSignInFailed:: Wrong Handle", exception.getException());
                    getView().showUsernameError(ex.getErrorString());

                } else if (exception.getException().getMessage().equalsIgnoreCase("password")) {
                    LoggerProvider.getLogger().e(tag, " onMemberShipSignInFailed:: Wrong Password", exception.getException());
                    getView().showPasswordError(ex.getErrorString());
                }
            }

        } catch (Exception e) {
            LoggerProvider.getLogger().e(tag, " onMemberShipSignInFailed:: Membership failed to execute.", e);
        }
    }

    private void sendWuAccountActionEvent(String action) {
        LoggerProvider.getLogger().d(tag, "sendWuAccountActionEvent :: " + action);
        AbstractAnalyticsEvent event = new WUAccountAnalyticsEventImpl()
                .setWuAccountAction(action);
        // Analytics events go on the injected bus, the same one this presenter listens on.
        bus.post(event);
    }
}
