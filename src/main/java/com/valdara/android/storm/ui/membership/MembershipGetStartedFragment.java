/*
 * Sign-up screen for a membership account: it checks the email, username and password locally,
 * shows inline error labels, and hands valid input to the injected presenter. The presenter
 * answers through the view methods, hiding the spinner and then either showing a server error
 * message on one field or asking the host activity to open the next screen. The email and username
 * are captured into fields at validation time, so launchMembership can pass the same email on.
 * Once the view exists it also prepares the terms link, the field hints and a show/hide password
 * toggle.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.storm.utils.ValidationUtils;
import com.valdara.android.weather.member.MembershipWUAccount;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class MembershipGetStartedFragment extends AbstractPresentedFragment
        implements IMembershipGetStartedView {

    /**
     * Creates the fragment with no arguments; its state comes from the layout and from injection.
     */
    public static MembershipGetStartedFragment newInstance() {
        MembershipGetStartedFragment fragment = new MembershipGetStartedFragment();
        return fragment;
    }

    /**
     * Passwords shorter than this after trimming are rejected before any request. For example, "
     * abc12 " trims to 5 characters and fails.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    @Bind(R.id.user_email)
    EditText userEmail;

    @Bind(R.id.user_email_error)
    TextView userEmailError;

    @Bind(R.id.user_username)
    EditText userName;

    @Bind(R.id.user_username_error)
    TextView userUsernameError;

    @Bind(R.id.user_password)
    EditText password;

    @Bind(R.id.user_password_error)
    TextView userPasswordError;

    @Bind(R.id.user_username_info)
    ImageView usernameInfo;

    @Bind(R.id.toggle_password)
    TextView togglePassword;

    @Bind(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;

    @Bind(R.id.loading_spinner)
    ProgressBar spinner;

    @Bind(R.id.term_and_condition)
    TextView termsAndConditions;

    @Inject
    IMembershipGetStartedPresenter presenter;

    MembershipWUAccount membershipWUAccount;

    /**
     * Set by isValidCredentials on every sign-up attempt, valid or not; emailString is read again
     * later by launchMembership.
     */
    private String emailString;
    private String usernameString;

    /**
     * Scrolls the nested scroll view so that a field gaining focus is brought into view; losing
     * focus does nothing.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                UiUtils.nestedScrollToView(nestedScrollView, v, nestedScrollView);
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init reads the view fields and string resources, so it runs once the view exists.
        init();
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        // Fills the injected presenter field; getPresenter returns whatever this puts there.
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_membership_get_started;
    }


    private void init() {

        userEmail.setOnFocusChangeListener(focusListener);
        userName.setOnFocusChangeListener(focusListener);
        password.setOnFocusChangeListener(focusListener);

        setTermsAndConditions();
        setHintTypography();
    }


    @OnClick(R.id.toggle_password)
    public void onTogglePassword(View v) {

        // Any input type other than the hidden one is treated as visible, so a tap from an
        // unexpected type switches the field to hidden.
        int currentInputType = password.getInputType();

        // 129 = hidden text password, 145 = visible text password
        if (currentInputType == 129) {
            password.setInputType(145);
            togglePassword.setText(getResources().getString(R.string.membership_hide_password));
        } else {
            password.setInputType(129);
            togglePassword.setText(getResources().getString(R.string.membership_show_password));
        }
    }


    @OnClick(R.id.user_username_info)
    public void onClickUsernameInfo(View view) {

        // A one-button informational dialog whose button only dismisses it.
        AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(getActivity());
        confirmationDialog.setTitle(getString(R.string.membership_username_dialog_title));
        confirmationDialog.setMessage(getString(R.string.membership_username_dialog_message));
        confirmationDialog.setPositiveButton(getResources().getString(R.string.membership_username_info_got_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmationDialog.show();
    }

    @OnClick(R.id.sign_up_button)
    public void onSignUpClicked(View v) {
        // Validation runs first. On failure, one field's error label shows and neither the spinner
        // nor a request is started.
        if (isValidCredentials()) {
            // The spinner stays visible until the presenter calls hideLoading, which it does in
            // both its success and failure handlers.
            showLoading();
            presenter.onSignUpClicked(emailString, password.getText().toString().trim(), usernameString, true);
        }
    }

    private void showLoading() {
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void launchMembership() {
        final Activity activity = getActivity();
        // Only a MembershipActivity host can open the next screen; with any other host, or none,
        // nothing happens.
        if (activity != null && activity instanceof MembershipActivity) {
            ((MembershipActivity) activity).launchMembershipInfoActivity(emailString);
        }
    }

    /**
     * The parameterless error helpers use the local default message, while the public overloads
     * take the text the presenter extracts from the server error.
     */
    private void showEmailError() {
        showEmailError(getString(R.string.membership_email_error_message));
    }

    @Override
    public void showEmailError(String errorMessage) {
        userEmailError.setText(errorMessage);
        userEmailError.setVisibility(View.VISIBLE);
    }

    private void showPasswordError() {
        showPasswordError(getString(R.string.membership_password_error_message));
    }

    @Override
    public void showPasswordError(String errorMessage) {
        userPasswordError.setText(errorMessage);
        userPasswordError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoInternetConnection() {
        UiUtils.showToastCenter(getActivity(), getString(R.string.no_internet_connection_message), Toast.LENGTH_LONG);
    }

    private void hidePasswordError() {
        userPasswordError.setVisibility(View.GONE);
    }

    private void hideEmailError() {
        userEmailError.setVisibility(View.GONE);
    }

    private void hideUsernameError() {
        userUsernameError.setVisibility(View.GONE);
    }

    private void showUsernameError() {
        showUsernameError(getString(R.string.membership_username_error_message));
    }

    @Override
    public void showUsernameError(String errorMessage) {
        userUsernameError.setText(errorMessage);
        userUsernameError.setVisibility(View.VISIBLE);
    }

    private boolean isValidCredentials() {

        // Fields are checked in the order email, username, password, and checking stops at the
        // first failure, so labels of later fields keep whatever state they had. For example, a
        // valid email with an empty username hides the email error, shows the username error and
        // leaves the password label untouched.
        boolean isValid = false;
        emailString = userEmail.getText().toString().trim();
        usernameString = userName.getText().toString().trim();
        String pass = password.getText().toString().trim();

        if (TextUtils.isEmpty(emailString) || !ValidationUtils.isValidEmail(emailString)) {
            showEmailError();
        } else {
            hideEmailError();

            if (TextUtils.isEmpty(usernameString)) {
                showUsernameError();
            } else {
                hideUsernameError();

                if (TextUtils.isEmpty(pass) || pass.length() < MIN_PASSWORD_LENGTH) {
                    showPasswordError();
                } else {
                    hidePasswordError();
                    isValid = true;
                }
            }
        }

        return isValid;
    }


    @OnClick(R.id.term_and_condition)
    public void onTermsAndConditionsClicked() {
        final Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.membership_terms_and_conditions_2));
        intent.putExtra("WebViewActivity.EXTRA_URL", getString(R.string.terms_of_service_url));
        getActivity().startActivity(intent);
        // The transition override follows startActivity directly, since Android applies it to the
        // activity start that just happened.
        getActivity().overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
    }

    private void setTermsAndConditions() {

        final String termsAndConditions1 = getString(R.string.membership_terms_and_conditions_1);
        String termsAndConditions2 = getString(R.string.membership_terms_and_conditions_2);
        Spannable termsString = new SpannableString(termsAndConditions1 + " " + termsAndConditions2);

        // The colored span runs from the end of the first part to the end of the whole text, so it
        // covers the joining space and the second part. For example, parts of 10 and 5 characters
        // give a 16-character text colored from 10 to 16.
        int startIndex = termsAndConditions1.length();
        int endIndex = termsString.length();

        termsString.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.blue_active, getContext())),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.termsAndConditions.setText(termsString);
    }

    private void setHintTypography() {
        SpannableStringBuilder sBuilder = new SpannableStringBuilder();
        sBuilder.append(getString(R.string.membership_password_hint));
        // The custom typeface span is set while the builder holds the password hint, before the
        // builder is cleared for reuse.
        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(), "fonts/VerbRegular.otf"));
        sBuilder.setSpan(typefaceSpan, 0, sBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        password.setHint(sBuilder);

        // One builder is reused for all three hints; clear empties it before the next text is
        // appended.
        sBuilder.clear();
        sBuilder.append(getString(R.string.membership_email_hint));
        userEmail.setHint(sBuilder);

        sBuilder.clear();
        sBuilder.append(getString(R.string.membership_username_hint));
        userName.setHint(sBuilder);
    }
}
