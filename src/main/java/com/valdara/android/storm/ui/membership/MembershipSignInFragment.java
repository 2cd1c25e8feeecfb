/*
 * The view half of sign-in. onViewCreated binds the form views and wires the sign-in and
 * forgot-password buttons to the presenter. The IMembershipSignInView methods are the presenter's
 * way back and act on those views, so they rely on onViewCreated having run. A successful sign-in
 * is handed up to the hosting MembershipActivity.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.storm.utils.UiUtils;

import javax.inject.Inject;

/**
 * Sign-in form: email and password go to the presenter, which answers with the loading, error and
 * launchMembership calls.
 */
public class MembershipSignInFragment extends AbstractPresentedFragment implements IMembershipSignInView {

    @Inject
    IMembershipSignInPresenter presenter;

    /**
     * These form views are found in onViewCreated and stay null until then.
     */
    private EditText userEmail;
    private EditText password;
    private TextView userEmailError;
    private TextView userPasswordError;
    /**
     * Loading indicator that the presenter shows and hides around the request.
     */
    private View spinner;

    public static MembershipSignInFragment newInstance() {
        return new MembershipSignInFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userEmail = (EditText) view.findViewById(R.id.user_email);
        password = (EditText) view.findViewById(R.id.user_password);
        userEmailError = (TextView) view.findViewById(R.id.user_email_error);
        userPasswordError = (TextView) view.findViewById(R.id.user_password_error);
        spinner = view.findViewById(R.id.loading_spinner);
        view.findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both error labels are hidden before each attempt, so only errors from this
                // attempt's answer remain visible.
                userEmailError.setVisibility(View.GONE);
                userPasswordError.setVisibility(View.GONE);
                // The password is trimmed like the email, so leading and trailing spaces are not
                // sent.
                presenter.onSignIn(getEmail(), password.getText().toString().trim());
            }
        });
        view.findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is needed; the presenter validates it before opening the reset
                // page.
                presenter.onForgotPassword(getEmail());
            }
        });
    }

    private String getEmail() {
        return userEmail.getText().toString().trim();
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_membership_sign_in;
    }

    @Override
    public void showLoading() {
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternetConnection() {
        // Shown as a long toast centred on screen through UiUtils.
        UiUtils.showToastCenter(getActivity(), getString(R.string.no_internet_connection_message), Toast.LENGTH_LONG);
    }

    @Override
    public void launchMembership() {
        // Does nothing unless the host activity is a MembershipActivity. The email passed on is
        // read from the field at this moment.
        Activity activity = getActivity();
        if (activity instanceof MembershipActivity) {
            ((MembershipActivity) activity).launchMembershipInfoActivity(getEmail());
        }
    }

    @Override
    public void showEmailError() {
        // The text is set together with the visibility, so the label shows this message whatever
        // it held before.
        userEmailError.setText(R.string.membership_email_error_message);
        userEmailError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPasswordError() {
        // Shown both for an empty password and for a refusal that names the password.
        userPasswordError.setText(R.string.membership_password_incorrect_error_message);
        userPasswordError.setVisibility(View.VISIBLE);
    }
}
