/*
 * Shows the signed-in user's membership screen, with a greeting, account type, expiry date,
 * ad-removal status and account actions, as the view half of an injected presenter. onCreate
 * restores the email or reads it from the Intent and hands it to the presenter. The
 * IMembershipInfoView methods then fill the screen: setUserInfo chooses between the premium, paid
 * and basic layouts from three expiry timestamps and passes a numeric code to the presenter for
 * each case, while showIsPaidTill, showNotPaid, showLoading and hideLoading toggle groups of
 * views. isPaidUser, emailString, price and inAppPurchaseUntil are shared between these callbacks.
 * The account popup leads to sign-out or the delete-account dialog, and a dismissed dialog that
 * reports to this activity closes it.
 */
package com.valdara.android.storm.ui.membership;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.storm.utils.RateAppHelper;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.util.MembershipUtils;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MembershipInfoActivity extends AbstractPresentedActivity implements IMembershipInfoView, DeleteAccountFragment.DeleteAccountListener, DialogInterface.OnDismissListener {

    /**
     * These are Bundle keys used only by onSaveInstanceState and onCreate. EXTRA_IS_USER_EMAIL
     * stores the email string, not a flag.
     */
    private static final String EXTRA_IS_USER_EMAIL = "MembershipInfoActivity.EXTRA_IS_USER_EMAIL";
    private static final String EXTRA_IS_PAID_USER = "MembershipInfoActivity.EXTRA_IS_PAID_USER";

    /**
     * Intent extra carrying the email. onCreate reads it only when there is no saved state.
     */
    public static final String EXTRA_EMAIL = "MembershipInfoActivity.EXTRA_EMAIL";
    public static final String EXTRA_MEMBER_INFO = "MembershipInfoActivity.EXTRA_MEMBER_INFO";

    private static final int OPAQUE_ALPHA = 255;

    @Inject
    IMembershipInfoPresenter presenter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.handle)
    TextView handle;
    @Bind(R.id.account_type_value)
    TextView accountType;
    @Bind(R.id.expiration_label)
    TextView expirationLabel;
    @Bind(R.id.expiration_value)
    TextView expirationValue;
    @Bind(R.id.user_image)
    ImageView userImage;
    @Bind(R.id.remove_ads_icon)
    ImageView removeAdsImage;
    @Bind(R.id.help_icon)
    ImageView helpIcon;
    @Bind(R.id.remove_ads_button)
    Button removeAdsButton;
    @Bind(R.id.remove_ads_label)
    TextView removeAdsLabel;
    @Bind(R.id.subscribe_label)
    TextView subscribeNowLabel;
    @Bind(R.id.status_label)
    TextView statusLabel;
    @Bind(R.id.status_value)
    TextView statusValue;
    @Bind(R.id.remove_ads_green_circle)
    View removeAdsGreenCircle;

    @Bind(R.id.membership_no_content_container)
    LinearLayout noContentContainer;

    @Bind(R.id.membership_info_container)
    LinearLayout contentContainer;

    @Bind(R.id.membership_container)
    LinearLayout membershipContainer;

    @Bind(R.id.loading_spinner)
    ProgressBar spinner;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.toolbar_shadow)
    View shadow;

    /**
     * Set from saved state and by setUserInfo. It decides whether the basic layout still shows the
     * expiry row, and whether showIsPaidTill reports active when no premium date is given.
     */
    private boolean isPaidUser;

    private String emailString;

    /**
     * Stored by setUserInfo. A null or non-positive value means there is no in-app purchase date,
     * which is how both setUserInfo and showIsPaidTill test it.
     */
    private Long inAppPurchaseUntil;

    /**
     * Starts empty rather than null and is replaced by showNotPaid. It is forwarded to the plan
     * popup and help screens when they open.
     */
    private String price = "";

    @Bind(R.id.manage_account)
    TextView manageAccountButton;

    /**
     * Built once in init and anchored to manageAccountButton. onManageAccountClicked shows it.
     */
    private PopupMenu manageAccountPopup;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PopupMenu keeps the anchor it is given at construction, so manageAccountButton must
        // already be bound when init runs.
        init();
        LoggerProvider.getLogger().d(tag, " onCreate:: ");

        // Saved state takes precedence over the Intent, so a recreated screen keeps the email last
        // set by setUserInfo. With no saved state and no extra, the presenter receives null.
        if (savedInstanceState != null) {
            isPaidUser    = savedInstanceState.getBoolean(EXTRA_IS_PAID_USER);
            emailString   = savedInstanceState.getString(EXTRA_IS_USER_EMAIL);
        } else if (getIntent() != null && TextUtils.isEmpty(emailString)) {
            emailString = getIntent().getStringExtra(EXTRA_EMAIL);
        }
        getPresenter().setUserEmail(emailString);
    }

    private void init() {

        manageAccountPopup = new PopupMenu(this, manageAccountButton);

        manageAccountPopup.getMenuInflater().inflate(R.menu.account_pref_menu, manageAccountPopup.getMenu());
        UiUtils.addPopupColor(getApplicationContext(), manageAccountPopup.getMenu(), 1 , R.color.membership_error);
        manageAccountPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any item other than sign-out is treated as delete account. Returning true marks
                // the click as consumed.
                if (item.getItemId() == R.id.action_sign_out) {
                    signOut();
                } else {
                    deleteAccount();
                }
                return true;
            }
        });
    }

    private void deleteAccount() {
        // With a null or empty email there is no account to name in the delete dialog, so a toast
        // is shown instead.
        if (!TextUtils.isEmpty(emailString)) {
            FragmentManager fm = getSupportFragmentManager();
            DeleteAccountFragment deleteAccountFragment = DeleteAccountFragment.newInstance(emailString);
            // The support FragmentManager restores the dialog by TAG after recreation. The result
            // comes back through onDeleteAccount, which this activity implements as the
            // DeleteAccountListener.
            deleteAccountFragment.show(fm, DeleteAccountFragment.TAG);
        } else {
            Toast.makeText(this, getString(R.string.membership_email_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        LoggerProvider.getLogger().d(tag, " onSaveInstanceState:: ");
        // Only the paid flag and the email are saved. After recreation price reverts to empty and
        // inAppPurchaseUntil to null until showNotPaid or setUserInfo run again.
        savedInstanceState.putBoolean(EXTRA_IS_PAID_USER, isPaidUser);
        savedInstanceState.putString(EXTRA_IS_USER_EMAIL, emailString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees every result first. super receives it only when isIABHandled returns
        // true; otherwise the result is only logged.
        if (presenter.isIABHandled(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            LoggerProvider.getLogger().d(tag, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        // Injection fills presenter. getPresenter returns that field, so it stays null until this
        // has run.
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IMembershipInfoPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_membership_info;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

        // The toolbar has to become the action bar before getSupportActionBar is used, otherwise
        // that call returns null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.membership_info_screen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UiUtils.showShadowBelowApi21(shadow);
        UiUtils.applyTintImageView(this, userImage, R.drawable.ic_signin_24dp, getTintColor());
        UiUtils.applyTintImageView(this, removeAdsImage, R.drawable.ic_remove_ads_24dp, getTintColor());
        UiUtils.applyTintImageView(this, helpIcon, R.drawable.ic_help_24dp, getTintColor());

        // Both containers start hidden. setUserInfo shows contentContainer once it has finished,
        // and showNoContent switches to the empty state.
        noContentContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);

        // The collapsing layout's own title is turned off so the action bar title is the only one
        // shown. Both scrims use the default toolbar colour.
        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setContentScrimColor(ContextCompat.getColor(this, R.color.default_toolbar_color));
        collapsingToolbarLayout.setStatusBarScrimColor(ContextCompat.getColor(this, R.color.default_toolbar_color));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation simply finishes, so it gets the fade transition that finish
                // applies.
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void finish() {
        // overridePendingTransition runs right after super.finish to replace the exit animation
        // with a fade.
        super.finish();
        //Animation for direct finishing of activity
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Picks a layout from the timestamps and passes a code to setMembershipSettings. A
     * premiumUntil that is present and not expired gives 1 and the premium layout. Otherwise an
     * unpaid user with appPayUntil above zero gives 5 if that date has expired, or 4 plus the paid
     * layout if not; an unpaid user without appPayUntil gives 2. A paid user always gives 4 and
     * the paid layout. Any exception shows the empty state instead.
     */
    @Override
    public void setUserInfo(String username, String userEmail, boolean isMembershipPaid, Long inAppPurchaseUntil, Long premiumUntil, Long appPayUntil) {
        isPaidUser = isMembershipPaid;
        this.inAppPurchaseUntil = inAppPurchaseUntil;
        emailString = userEmail;
        try {
            String userHandler = username;
            if (TextUtils.isEmpty(userHandler)) {
                userHandler = emailString;
            }

            String currentHandleContent = handle.getText().toString();

            if (!TextUtils.isEmpty(userHandler)) {
                if (!currentHandleContent.contains(userHandler)) {
                    handle.setText(handle.getText() + " " + userHandler + "!");
                }
            } else {
                // With neither a name nor an email, the handle shows the double-dash placeholder.
                UiUtils.resetToDoubleDash(handle);
            }

            // A premium date that is null or expired falls through to the basic branch, even for a
            // paid user.
            if (premiumUntil != null && !MembershipUtils.isExpired(premiumUntil)) {
                getPresenter().setMembershipSettings(1, emailString);
                accountType.setText(getString(R.string.membership_type_premium));
                accountType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MembershipInfoActivity.this, MembershipPlanPopUpActivity.class);
                        // The premium listener sends plan position 1, while the basic listener
                        // sends no position at all.
                        intent.putExtra(MembershipPlanPopUpActivity.MEMBER_POS, 1);
                        // price is read when the click happens, so the value from the most recent
                        // showNotPaid call is the one sent.
                        intent.putExtra(MembershipPlanPopUpActivity.MEMBER_PRICE, price);
                        ActivityCompat.startActivity(MembershipInfoActivity.this, intent, null);
                        overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
                    }
                });
                expirationValue.setText(DateUtils.getShortDayFormat(premiumUntil));
                showPremiumMembership();

            } else {
                // showBasicMembership runs before the inner branches, and they may make the expiry
                // row visible again.
                showBasicMembership();
                accountType.setText(getString(R.string.membership_type_basic));
                accountType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MembershipInfoActivity.this, MembershipPlanPopUpActivity.class);
                        intent.putExtra(MembershipPlanPopUpActivity.MEMBER_PRICE, price);
                        ActivityCompat.startActivity(MembershipInfoActivity.this, intent, null);
                        overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
                    }
                });
                if (!isPaidUser) {
                    // The log lines treat a positive appPayUntil as a purchase made on another
                    // device. It is checked here only when isMembershipPaid is false.
                    if (appPayUntil != null && appPayUntil > 0) {
                        if (MembershipUtils.isExpired(appPayUntil)) {
                            LoggerProvider.getLogger().d(tag, " setUserInfo:: User is an expired paid member on a different device");
                            getPresenter().setMembershipSettings(5, emailString);
                            expirationLabel.setVisibility(View.VISIBLE);
                            expirationValue.setVisibility(View.VISIBLE);
                            // An expired date is still shown in the expiry row, but the status
                            // text and the ad section are left unchanged here.
                            expirationValue.setText(DateUtils.getShortDayFormat(appPayUntil));
                        } else {
                            LoggerProvider.getLogger().d(tag, " setUserInfo:: User is a paid member on a different device");
                            statusValue.setText(getString(R.string.membership_status_active));
                            getPresenter().setMembershipSettings(4, emailString);
                            expirationLabel.setVisibility(View.VISIBLE);
                            expirationValue.setVisibility(View.VISIBLE);
                            expirationValue.setText(DateUtils.getShortDayFormat(appPayUntil));
                            showPaidUser();
                        }
                    } else {
                        LoggerProvider.getLogger().d(tag, " setUserInfo:: User is an unpaid member.");
                        getPresenter().setMembershipSettings(2, emailString);
                    }
                } else {
                    LoggerProvider.getLogger().d(tag, " setUserInfo:: User is a paid member on google play.");
                    getPresenter().setMembershipSettings(4, emailString);
                    statusValue.setText(getString(R.string.membership_status_active));
                    // For a paid user, inAppPurchaseUntil takes priority over appPayUntil for the
                    // shown date. An expired appPayUntil leaves the expiry text as it was, and
                    // with neither date the text becomes "--".
                    if (inAppPurchaseUntil != null && inAppPurchaseUntil > 0) {
                        expirationValue.setText(DateUtils.getShortDayFormat(inAppPurchaseUntil));
                    } else if (appPayUntil != null && appPayUntil > 0) {
                       if (!MembershipUtils.isExpired(appPayUntil)) {
                            isPaidUser = true;
                            LoggerProvider.getLogger().d(tag, " setUserInfo:: User is a paid member on a different device");
                            expirationValue.setText(DateUtils.getShortDayFormat(appPayUntil));
                        }
                    } else {
                        expirationValue.setText("--");
                    }
                    showPaidUser();
                }
            }
            // This is reached only when nothing above threw. After a failure, showNoContent keeps
            // this container hidden.
            contentContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LoggerProvider.getLogger().e(tag, " setUserInfo:: error while setting up the user info", e);
            showNoContent();
        }
    }

    /**
     * Hides the expiry row, then shows it again for a paid user. setUserInfo calls it before it
     * handles the inner cases.
     */
    private void showBasicMembership() {
        UiUtils.makeViewsGone(expirationLabel, expirationValue);
        if (isPaidUser) {
            UiUtils.makeViewsVisible(expirationLabel, expirationValue);
        }
    }

    private void showPremiumMembership() {
        UiUtils.makeViewsVisible(expirationLabel, expirationValue);
    }

    @Override
    public void showIsPaidTill(Long premiumUntil) {
        if (premiumUntil != null && premiumUntil > 0) {
            if (MembershipUtils.isExpired(premiumUntil)) {
                statusValue.setText(getString(R.string.membership_status_expired));
            } else {
                statusValue.setText(getString(R.string.membership_status_active));
            }
        } else if (isPaidUser) {
            statusValue.setText(getString(R.string.membership_status_active));
        }
        if (inAppPurchaseUntil != null && inAppPurchaseUntil > 0) {
            if (MembershipUtils.compareLongDate(premiumUntil, inAppPurchaseUntil) < 0) {
            }
        }
        UiUtils.makeViewsVisible(removeAdsLabel, statusLabel, statusValue, removeAdsGreenCircle);
        UiUtils.makeViewsGone(subscribeNowLabel, removeAdsButton);
    }

    @Override
    public void showNotPaid(String price) {
        UiUtils.makeViewsGone(removeAdsLabel, statusLabel, statusValue, removeAdsGreenCircle);
        UiUtils.makeViewsVisible(subscribeNowLabel, removeAdsButton);
        this.price = price;
        if (TextUtils.isEmpty(price)) {
        }

        String removeAdsDisabled = getString(R.string.removing_ads_disabled);
        subscribeNowLabel.setText(Html.fromHtml(removeAdsDisabled));
    }

    @Override
    public void showNoContent() {
        // The two containers are toggled together, so the empty state never appears on top of the
        // content.
        noContentContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onPurchaseSuccessful() {
        Toast.makeText(this, getString(R.string.membership_successful_iap_message), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseFailure() {
        Toast.makeText(this, getString(R.string.membership_failure_iap_message), Toast.LENGTH_LONG).show();
    }

    private void showPaidUser() {
        // Unlike showIsPaidTill, this also makes the expiry row visible, for the paid branches of
        // setUserInfo.
        UiUtils.makeViewsGone(subscribeNowLabel, removeAdsButton);
        UiUtils.makeViewsVisible(expirationLabel, expirationValue, removeAdsLabel, statusLabel, statusValue, removeAdsGreenCircle);
    }

    private void signOut() {
        // The presenter is told before the screen closes, and finish also applies the fade
        // transition.
        getPresenter().onSignOut();
        finish();
    }

    @Override
    public void showLoading() {
        // The spinner and membershipContainer are always toggled as a pair, so only one of them is
        // visible.
        spinner.setVisibility(View.VISIBLE);
        membershipContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        spinner.setVisibility(View.GONE);
        membershipContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.remove_ads_button)
    public void onRemoveAdsButtonClicked() {
        // The button only shows a toast; no purchase starts from it.
        Toast.makeText(this, getString(R.string.removing_ads_disabled), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMembershipPlayStoreError() {
        Toast.makeText(this, getString(R.string.membership_issue_while_connecting_with_playstore), Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.help_container)
    public void onHelpClicked() {
        Intent intent = new Intent(this, MembershipHelpActivity.class);
        // The extra key is written here as a literal rather than a constant of this class, so any
        // change to it has to be matched by hand on the reading side.
        intent.putExtra("MembershipHelpActivity.EXTRA_PRICE", price);
        ActivityCompat.startActivity(this, intent, null);
        overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
    }

    @OnClick(R.id.manage_account)
    public void onManageAccountClicked() {
        manageAccountPopup.show();
    }

    @Override
    public void onMembershipSetExpirationFailed() {
        Toast.makeText(this, getString(R.string.membership_unable_to_udpate_backend), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeleteAccount(boolean isSuccess) {
        // Passes the dialog's success flag to the presenter unchanged.
        getPresenter().onDeleteAccount(isSuccess);
    }

    @Override
    public void showLeavingFeedBack() {
        // new Handler() binds to the looper of the calling thread, so this must be called on a
        // thread that has one. The dialog appears 300 ms later with this activity as both its
        // context and its dismiss listener, so closing it calls onDismiss.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RateAppHelper.showLeavingFeedbackDialog(MembershipInfoActivity.this, MembershipInfoActivity.this);
            }
        }, 300L);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dialog that reports to this listener ends the screen, so dismissing the feedback
        // dialog also closes the activity.
        finish();
    }
}
