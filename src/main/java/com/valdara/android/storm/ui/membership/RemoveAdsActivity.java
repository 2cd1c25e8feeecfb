/*
 * Shows the user's membership and remove-ads status and lets a signed-in user sign out or delete
 * the account. An injected presenter drives the screen through the IRemoveAdsView callbacks.
 * initToolbar first hides both containers, then setUserInfo or setNoUserSignedIn reveals the
 * content, and showNoContent takes over when setting up user info fails. State is shared across
 * callbacks: setUserInfo records the paid flag, purchase time and email, which showIsPaidTill,
 * onSaveInstanceState and deleteAccount read later. showNotPaid stores the price that the plan and
 * help screens receive. The manage-account popup sends its items to signOut or to the
 * delete-account dialog, whose result returns through onDeleteAccount.
 */
package com.valdara.android.storm.ui.membership;

import android.content.Context;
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
import com.valdara.android.storm.app.AppTheme;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.ui.IActivityPresenter;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.storm.utils.RateAppHelper;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.util.MembershipUtils;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity that shows the membership and remove ads status of the user, offers sign in when no
 * user is signed in, and lets a signed in user sign out or delete the account.
 */
public class RemoveAdsActivity extends AbstractPresentedActivity implements IRemoveAdsView,
        DeleteAccountFragment.DeleteAccountListener {

    /**
     * Bundle key under which the paid flag survives recreation.
     */
    private static final String EXTRA_IS_PAID_USER =
            "RemoveAdsActivity.EXTRA_IS_PAID_USER";

    /**
     * Bundle key for the in-app purchase time. It is written only when that time is positive.
     */
    private static final String EXTRA_PURCHASE_TIME =
            "RemoveAdsActivity.EXTRA_PURCHASE_TIME";

    /**
     * The bound views are package-private because the ViewBinder writes them directly.
     */
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.handle)
    TextView handle;

    @Bind(R.id.account_type_value)
    TextView accountType;

    @Bind(R.id.account_type_label)
    TextView accountLabel;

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

    @Bind(R.id.user_image_green_circle)
    View userImageGreenCircle;

    @Bind(R.id.membership_no_content_container)
    LinearLayout noContentContainer;

    @Bind(R.id.membership_info_container)
    LinearLayout contentContainer;

    @Bind(R.id.sign_in_button)
    TextView signInButton;

    @Bind(R.id.manage_account)
    TextView manageAccountButton;

    @Bind(R.id.loading_spinner)
    ProgressBar spinner;

    @Bind(R.id.toolbar_shadow)
    View shadow;

    /**
     * Filled in by onInjectComponents and handed to the base class through getPresenter.
     */
    @Inject
    IRemoveAdsPresenter presenter;

    //Popup menu with the sign out and delete account actions.
    private PopupMenu manageAccountPopup;

    /**
     * Set by setUserInfo. deleteAccount refuses to open the dialog while it is empty.
     */
    private String emailString;
    /**
     * Null until setUserInfo runs. Values of 0 or below are treated as "no in-app purchase"
     * throughout.
     */
    private Long inAppPurchaseUntil;
    private boolean isPaidUser;
    /**
     * Set in applyTheme and read by initIcons. If applyTheme has not run before init, the icons
     * get the int default of 0.
     */
    private int themeTintColor;
    /**
     * Set only by showNotPaid. Until then it is null when passed to the plan popup and help
     * screen.
     */
    private String price;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its custom fonts apply to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init uses bound views such as manageAccountButton, so it has to run after
        // super.onCreate.
        init();
        // Bundle.getLong returns 0 for a missing key. When no positive purchase time was saved,
        // inAppPurchaseUntil therefore comes back as 0L rather than null, which the > 0L checks
        // still treat as absent.
        if (savedInstanceState != null) {
            isPaidUser = savedInstanceState.getBoolean(EXTRA_IS_PAID_USER);
            inAppPurchaseUntil = savedInstanceState.getLong(EXTRA_PURCHASE_TIME);
        }
    }

    private void init() {
        initIcons();

        // The popup is anchored to the manage-account button so it opens beside it.
        // onManageAccountClicked only shows this instance.
        manageAccountPopup = new PopupMenu(this, manageAccountButton);
        manageAccountPopup.getMenuInflater().inflate(R.menu.account_pref_menu,
                manageAccountPopup.getMenu());

        UiUtils.addPopupColor(this.getApplicationContext(),
                manageAccountPopup.getMenu(), 1, R.color.membership_error);

        manageAccountPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any item other than sign out is treated as delete account. Returning true marks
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

    @Override
    public void applyTheme(AppTheme theme) {
        // The base theme is applied first, then the tint color is cached for initIcons.
        super.applyTheme(theme);

        themeTintColor = theme.getTintColor();
    }

    private void initIcons() {
            // Each icon is tinted with the theme color cached by applyTheme.
            UiUtils.applyTintImageView(this, userImage, R.drawable.ic_signin_24dp,
                    themeTintColor);

            UiUtils.applyTintImageView(this, removeAdsImage, R.drawable.ic_remove_ads_24dp,
                    themeTintColor);

            UiUtils.applyTintImageView(this, helpIcon, R.drawable.ic_help_24dp,
                    themeTintColor);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean(EXTRA_IS_PAID_USER, isPaidUser);
        // A null or non-positive purchase time is skipped, so restore falls back to the getLong
        // default of 0.
        if (inAppPurchaseUntil != null && inAppPurchaseUntil > 0L) {
            savedInstanceState.putLong(EXTRA_PURCHASE_TIME, inAppPurchaseUntil);
        }
    }

    @Override
    public void setNoUserSignedIn() {
        //Hide the all the icons/labels
        handle.setVisibility(View.GONE);
        accountLabel.setVisibility(View.GONE);
        accountType.setVisibility(View.GONE);
        expirationLabel.setVisibility(View.GONE);
        expirationValue.setVisibility(View.GONE);
        userImageGreenCircle.setVisibility(View.GONE);
        //Show the sign in button for user not signed in
        signInButton.setVisibility(View.VISIBLE);
        manageAccountButton.setVisibility(View.GONE);

        // The whole content container becomes the tap target for signing in, with a pressed-state
        // background.
        contentContainer.setVisibility(View.VISIBLE);
        contentContainer.setClickable(true);
        UiUtils.setBackground(contentContainer, R.drawable.transparent_button_selector);

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RemoveAdsActivity.this, MembershipActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                // MembershipActivity instance. Finishing this screen afterwards means Back does
                // not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityCompat.startActivity(RemoveAdsActivity.this, intent, null);
                overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
                finish();
            }
        });
    }

    @Override
    public void showIsPaidTill(Long premiumUntil) {
        // A positive premiumUntil decides between expired and active. Otherwise the paid flag from
        // setUserInfo is used: for example, premiumUntil 0 with isPaidUser true shows active. If
        // neither applies, statusValue keeps its previous text.
        if (premiumUntil != null && premiumUntil > 0) {
            if (MembershipUtils.isExpired(premiumUntil)) {
                statusValue.setText(getString(R.string.membership_status_expired));
            } else {
                statusValue.setText(getString(R.string.membership_status_active));
            }
        } else if (isPaidUser) {
            statusValue.setText(getString(R.string.membership_status_active));
        }
        if (inAppPurchaseUntil != null && inAppPurchaseUntil > 0L) {
            if (MembershipUtils.compareLongDate(premiumUntil, inAppPurchaseUntil) < 0) {
            }
        }
        // The status row and green circle are shown and the subscribe controls hidden, whatever
        // status was chosen.
        UiUtils.makeViewsVisible(removeAdsLabel, statusLabel, statusValue, removeAdsGreenCircle);
        UiUtils.makeViewsGone(subscribeNowLabel, removeAdsButton);
    }

    @Override
    public void showNotPaid(String price) {
        // This is the reverse of showIsPaidTill. It hides the status row and shows the subscribe
        // label and button.
        UiUtils.makeViewsGone(removeAdsLabel, statusLabel, statusValue, removeAdsGreenCircle);
        UiUtils.makeViewsVisible(subscribeNowLabel, removeAdsButton);
        this.price = price;
        if( TextUtils.isEmpty(this.price)) {
        }
        String removeAdsDisabled = getString(R.string.removing_ads_disabled);
        // The string resource is parsed as HTML so any markup in it is rendered.
        subscribeNowLabel.setText(Html.fromHtml(removeAdsDisabled));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isMenuItemHandled;

        switch (item.getItemId()) {
            // The up arrow enabled in initToolbar simply finishes this activity.
            case android.R.id.home:
                finish();
                isMenuItemHandled = true;
                break;
            default:
                isMenuItemHandled = super.onOptionsItemSelected(item);
                break;
        }

        return isMenuItemHandled;
    }

    @Override
    public void setUserInfo(String username, String userEmail, boolean isMembershipPaid,
                            final Long inAppPurchaseUntil, Long premiumUntil, Long appPayUntil) {
        // The state is stored before any view work, so it is kept even if the try block fails.
        // Saved state and showIsPaidTill read these values later.
        isPaidUser = isMembershipPaid;
        this.inAppPurchaseUntil = inAppPurchaseUntil;
        this.emailString = userEmail;
        try {
            String userHandler = username;
            // When there is no username, the email is shown as the handle instead.
            if (TextUtils.isEmpty(userHandler)) {
                userHandler = emailString;
            }

            String currentHandleContent = handle.getText().toString();
            if (!TextUtils.isEmpty(userHandler)) {
                // The name is appended only if it is not already present, so repeated calls do not
                // stack it. For example, "Hi" becomes "Hi user1!", and a second call sees user1
                // and leaves the text as it is.
                if (!currentHandleContent.contains(userHandler)) {
                    handle.setText(handle.getText() + " " + userHandler + "!");
                }
            } else {
                // With neither a name nor an email, the handle is reset to a double dash.
                UiUtils.resetToDoubleDash(handle);
            }

            // Premium means premiumUntil is set and not expired. Its click opens the plan popup
            // with position 1 and the stored price.
            if (null != premiumUntil && !MembershipUtils.isExpired(premiumUntil)) {
                accountType.setText(getString(R.string.membership_type_premium));
                accountType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(RemoveAdsActivity.this, MembershipPlanPopUpActivity.class);
                        intent.putExtra(MembershipPlanPopUpActivity.MEMBER_POS, 1);
                        intent.putExtra(MembershipPlanPopUpActivity.MEMBER_PRICE, price);
                        ActivityCompat.startActivity(RemoveAdsActivity.this, intent, null);
                        overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
                    }
                });
                expirationValue.setText(DateUtils.getShortDayFormat(premiumUntil));
                showPremiumMembership();
            } else {
                // Runs before the paid branches below, using the isPaidUser stored above to decide
                // whether the expiration row is shown.
                showBasicMembership();
                accountType.setText(getString(R.string.membership_type_basic));
                accountType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(RemoveAdsActivity.this, MembershipPlanPopUpActivity.class);
                        intent.putExtra(MembershipPlanPopUpActivity.MEMBER_PRICE, price);
                        ActivityCompat.startActivity(RemoveAdsActivity.this, intent, null);
                        overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
                     }
                });
                if (!isPaidUser) {
                    // For an unpaid user, the expiration row appears only when appPayUntil is
                    // positive and already expired. Its date then replaces the row.
                    if (appPayUntil != null && appPayUntil > 0L) {
                        if (MembershipUtils.isExpired(appPayUntil)) {
                            LoggerProvider.getLogger().d(tag, " setUserInfo:: User is an expired " +
                                    "paid member on a different device");
                            expirationLabel.setVisibility(View.VISIBLE);
                            expirationValue.setVisibility(View.VISIBLE);
                            expirationValue.setText(DateUtils.getShortDayFormat(appPayUntil));
                        }
                    } else {
                        LoggerProvider.getLogger().d(tag, " setUserInfo:: User is an unpaid member.");
                    }
                } else {
                    LoggerProvider.getLogger().d(tag, " setUserInfo:: User is a paid " +
                            "member on google play.");
                    // For a paid user the expiration date comes from the first usable source: a
                    // positive in-app time, else a positive unexpired appPayUntil, else "--". A
                    // positive but expired appPayUntil leaves the text unchanged.
                    statusValue.setText(getString(R.string.membership_status_active));
                    if (this.inAppPurchaseUntil != null && this.inAppPurchaseUntil > 0L) {
                        expirationValue.setText(DateUtils.getShortDayFormat(this.inAppPurchaseUntil));
                    } else if (appPayUntil != null && appPayUntil > 0L) {
                        if (!MembershipUtils.isExpired(appPayUntil)) {
                            isPaidUser = true;
                            LoggerProvider.getLogger().d(tag, " setUserInfo:: User is a paid " +
                                    "member on a different device");
                            expirationValue.setText(DateUtils.getShortDayFormat(appPayUntil));
                        }
                    } else {
                        expirationValue.setText("--");
                    }
                }
            }

            // Reached only if nothing above threw. Any exception instead logs and switches to the
            // no-content view.
            contentContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LoggerProvider.getLogger().e(tag, " setUserInfo:: " +
                    "error while setting up the user info", e);
            showNoContent();
        }
    }

    private void showBasicMembership() {
        //For basic membership show the expiration only for paid users
        UiUtils.makeViewsGone(expirationLabel, expirationValue);
        if (isPaidUser) {
            UiUtils.makeViewsVisible(expirationLabel, expirationValue);
        }
    }

    private void showPremiumMembership() {
        //For premium membership show expiration date
        UiUtils.makeViewsVisible(expirationLabel, expirationValue);
    }

    @Override
    public void showNoContent() {
        // Swaps which container is visible. Nothing shown here reverses this.
        noContentContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLeavingFeedBack() {
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread. The dialog opens 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RateAppHelper.showLeavingFeedbackDialog(RemoveAdsActivity.this, null);
            }
        }, 300L);
    }

    private void signOut() {
        // The presenter performs the sign out, then the screen closes.
        presenter.signOut();
        finish();
    }

    @Override
    public void showLoading() {
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        spinner.setVisibility(View.GONE);
    }

    @OnClick(R.id.manage_account)
    public void onManageAccountClicked() {
        // Relies on init having created the popup in onCreate.
        manageAccountPopup.show();
    }

    private void deleteAccount() {
        // The delete dialog needs the email from setUserInfo. Without it, only an error toast is
        // shown.
        if (!TextUtils.isEmpty(emailString)) {
            FragmentManager fm = getSupportFragmentManager();
            DeleteAccountFragment deleteAccountFragment =
                    DeleteAccountFragment.newInstance(emailString);
            // This activity implements the fragment's DeleteAccountListener, and onDeleteAccount
            // passes the outcome on to the presenter.
            deleteAccountFragment.show(fm, DeleteAccountFragment.TAG);
        } else {
            Toast.makeText(this, getString(R.string.membership_email_error_message),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.remove_ads_button)
    public void onRemoveAdsButtonClicked() {
        // The button only shows a toast with the same text that showNotPaid puts in the subscribe
        // label.
        Toast.makeText(this, getString(R.string.removing_ads_disabled), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMembershipPlayStoreError() {
        Toast.makeText(this, getString(R.string.membership_issue_while_connecting_with_playstore),
                Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.help_container)
    public void onHelpClicked() {
        Intent intent = new Intent(this, MembershipHelpActivity.class);
        // The price is sent under a literal key and is null if showNotPaid has not run yet.
        intent.putExtra("MembershipHelpActivity.EXTRA_PRICE", price);
        ActivityCompat.startActivity(this, intent, null);
        overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super receives the result only when isIABHandled returns true. Any other result is only
        // logged.
        if (presenter.isIABHandled(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            LoggerProvider.getLogger().d(tag, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        // Injection fills presenter. It must happen before getPresenter or any click handler uses
        // it.
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IActivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.remove_ads_activity;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.membership_screen_remove_ads);
        // The home button enabled here is handled by onOptionsItemSelected, which finishes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Hide both containers until the content is shown
        noContentContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);

        UiUtils.showShadowBelowApi21(shadow);
        // The collapsing layout's own title is disabled so only the toolbar title shows. Both
        // scrims use the default toolbar color.
        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setContentScrimColor(ContextCompat.getColor(this, R.color.default_toolbar_color));
        collapsingToolbarLayout.setStatusBarScrimColor(ContextCompat.getColor(this, R.color.default_toolbar_color));
    }

    @Override
    public void onPurchaseSuccessful() {
        Toast.makeText(this, getString(R.string.membership_successful_iap_message),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseFailure() {
        Toast.makeText(this, getString(R.string.membership_failure_iap_message),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMembershipSetExpirationFailed() {
        Toast.makeText(this, getString(R.string.membership_unable_to_udpate_backend),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeleteAccount(boolean isSuccess) {
        // The dialog's result is forwarded unchanged, and the presenter decides what follows.
        presenter.onDeleteAccount(isSuccess);
    }
}
