/*
 * Validates the sign-in form, starts the request on a MembershipWUAccount and receives the result
 * as Otto bus events. onSignIn sets a pending flag. The first success or failure event afterwards
 * clears it, hides the spinner, posts an analytics event and chooses the view call. On success the
 * first returned member is saved with the submitted email. The bus registration and the account
 * object are both set up in onStart, so onSignIn depends on onStart having run.
 */
package com.valdara.android.storm.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.WUAccountAnalyticsEventImpl;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.utils.ValidationUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipInfoFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipInfoSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.exceptions.ConnectionTimeoutException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.Member_;
import com.valdara.android.weather.member.Membership;
import com.valdara.android.weather.member.MembershipWUAccount;

import java.util.List;

/**
 * Checks the sign-in form, asks the member service for the account (which checks the password),
 * stores the signed-in member and turns the answer into view calls. Events are received only
 * between onStart and onStop, and only while this presenter's own sign-in is pending.
 */
public class MembershipSignInPresenterImpl extends AbstractFragmentPresenter implements IMembershipSignInPresenter {

    /**
     * The shared bus receives the result events, is passed to the account object and carries the
     * analytics events.
     */
    private final Bus bus;
    /**
     * Replaced on every onStart and null before the first one.
     */
    private MembershipWUAccount membershipWUAccount;
    /**
     * Email of the pending attempt, saved with the member on success.
     */
    private String email;
    /**
     * True from a valid onSignIn until the first result event. Events arriving while it is false
     * are ignored, so results of requests not started here have no effect.
     */
    private boolean isSignInPending;

    public MembershipSignInPresenterImpl(Context context, Bus bus) {
        super(context);
        this.bus = bus;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Result events are delivered only while registered, between onStart and onStop. An event
        // posted while unregistered is not received here.
        bus.register(this);
        membershipWUAccount = new MembershipWUAccount(getContext(), bus);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    /**
     * The attached view must implement IMembershipSignInView, or this cast fails.
     */
    @Override
    protected IMembershipSignInView getView() {
        return (IMembershipSignInView) super.getView();
    }

    @Override
    public void onSignIn(String email, String password) {
        // Checks run in order and stop at the first failure. For example, an empty email with an
        // empty password shows only the email error.
        if (TextUtils.isEmpty(email) || !ValidationUtils.isValidEmail(email)) {
            getView().showEmailError();
        } else if (TextUtils.isEmpty(password)) {
            getView().showPasswordError();
        } else {
            // The email and the flag are set before signIn is called, so a result posted any time
            // after the call is matched.
            this.email = email;
            isSignInPending = true;
            getView().showLoading();
            membershipWUAccount.signIn(email, password);
        }
    }

    /**
     * Opens the member service's password reset page for the email, which must be valid.
     */
    @Override
    public void onForgotPassword(String email) {
        if (TextUtils.isEmpty(email) || !ValidationUtils.isValidEmail(email)) {
            getView().showEmailError();
            return;
        }
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // The activity is started from a plain Context, and Android requires this flag when that
        // context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TITLE, getContext().getString(R.string.membership_forgot_password));
        intent.putExtra(WebViewActivity.EXTRA_URL,
                getContext().getString(R.string.membership_forgot_password_url, Uri.encode(email)));
        getContext().startActivity(intent);
    }

    @Subscribe
    public void onMemberShipInfoSuccess(MembershipInfoSuccessEventImpl event) {
        // Ignores results when no sign-in from this presenter is pending.
        if (!isSignInPending) {
            return;
        }
        isSignInPending = false;
        // The spinner is hidden before branching, so it goes away on both outcomes.
        getView().hideLoading();
        // A missing member wrapper, a null list and an empty list all count as a failed sign-in.
        List<Member_> members = event.getObject().getMember() == null ? null : event.getObject().getMember().getMembers();
        if (members == null || members.isEmpty()) {
            sendWuAccountActionEvent(WUAccountAnalyticsEventImpl.WU_ACCOUNT_SIGN_IN_FAILED);
            getView().showEmailError();
            return;
        }
        // Only the first member is used. It is saved with Membership.NONE and the submitted email
        // before the view opens the membership screen.
        membershipWUAccount.setPurchaseInformation(Membership.NONE, members.get(0), email);
        sendWuAccountActionEvent(WUAccountAnalyticsEventImpl.WU_ACCOUNT_SIGN_IN);
        getView().launchMembership();
    }

    /**
     * A timeout is shown as no connection; a refusal naming the password as a password error, and
     * any other as an email error.
     */
    @Subscribe
    public void onMemberShipInfoFailed(MembershipInfoFailedEventImpl event) {
        if (!isSignInPending) {
            return;
        }
        isSignInPending = false;
        getView().hideLoading();
        // Failure analytics are posted for every failure, before the cause is examined.
        sendWuAccountActionEvent(WUAccountAnalyticsEventImpl.WU_ACCOUNT_SIGN_IN_FAILED);
        EventException exception = event.getObject();
        LoggerProvider.getLogger().e(tag, " onMemberShipInfoFailed:: sign in failed", exception);
        // A ConnectionTimeoutException cause is shown as no internet connection.
        if (exception.getException() instanceof ConnectionTimeoutException) {
            getView().showNoInternetConnection();
        } else if ("password".equalsIgnoreCase(exception.getException().getMessage())) {
            getView().showPasswordError();
        } else {
            getView().showEmailError();
        }
    }

    private void sendWuAccountActionEvent(String action) {
        // Posted on the same bus; this presenter has no subscriber for this event type.
        bus.post(new WUAccountAnalyticsEventImpl().setWuAccountAction(action));
    }
}
