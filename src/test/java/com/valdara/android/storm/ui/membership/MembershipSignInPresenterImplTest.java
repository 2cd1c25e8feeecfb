/*
 * Tests the sign-in presenter through a view that logs each called view method name into calls.
 * setUp gives every test a new, started presenter. Signing in with the right password must store
 * the email and a username; a wrong password and empty fields must end in the matching error.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Application;

import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.settings.MembershipSettingModel;
import com.valdara.android.weather.settings.MembershipSettingProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MembershipSignInPresenterImplTest {

    /**
     * JUnit creates a new instance for each test, so each test starts with an empty log.
     */
    private final List<String> calls = new ArrayList<>();
    private MembershipSignInPresenterImpl presenter;

    @Before
    public void setUp() {
        presenter = new MembershipSignInPresenterImpl(RuntimeEnvironment.getApplication(), BusProvider.getUiBus());
        presenter.setView(ViewCalls.record(IMembershipSignInView.class, calls));
        presenter.onStart();
    }

    @Test
    public void signingInStoresTheMemberAndOpensTheMembership() throws Exception {
        String email = ViewCalls.newEmail();
        ViewCalls.createAccount(email, "secret1");
        presenter.onSignIn(email, "secret1");
        ViewCalls.waitFor(calls, "launchMembership");
        MembershipSettingModel model = MembershipSettingProvider
                .getMembershipConfigurationSettings(RuntimeEnvironment.getApplication()).getMembershipInfo();
        assertEquals(email, model.getUserEmail());
        // The stored username must equal everything before the at sign of the email.
        assertEquals(email.substring(0, email.indexOf('@')), model.getMember().getUsername());
    }

    @Test
    public void aWrongPasswordIsShownAsAPasswordError() throws Exception {
        String email = ViewCalls.newEmail();
        ViewCalls.createAccount(email, "secret1");
        presenter.onSignIn(email, "secret2");
        ViewCalls.waitFor(calls, "hideLoading");
        // The whole list is compared, so the password error must come right after hideLoading with
        // no other view calls.
        assertEquals(Arrays.asList("showLoading", "hideLoading", "showPasswordError"), calls);
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAsking() {
        // Empty fields are refused at once without waiting, each logging its own error, and no
        // user ends up signed in.
        presenter.onSignIn("", "secret1");
        presenter.onSignIn(ViewCalls.newEmail(), "");
        assertEquals(Arrays.asList("showEmailError", "showPasswordError"), calls);
        assertFalse(new com.valdara.android.weather.member.MembershipWUAccount(RuntimeEnvironment.getApplication(),
                BusProvider.getUiBus()).isUserLoggedIn());
    }
}
