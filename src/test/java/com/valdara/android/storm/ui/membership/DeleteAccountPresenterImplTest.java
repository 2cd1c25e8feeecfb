/*
 * Checks that deleting an account requires its password. An account is created through ViewCalls
 * and a membership account is set up as signed in with it. The presenter's view records the names
 * of the view methods called. A wrong password must bring a password error and keep the user
 * signed in; the right one must call progress and success in order and sign the user out.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Application;

import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.member.MembershipWUAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteAccountPresenterImplTest {

    @Test
    public void aWrongPasswordKeepsTheAccountAndTheRightOneDeletesIt() throws Exception {
        List<String> calls = new ArrayList<>();
        DeleteAccountPresenterImpl presenter =
                new DeleteAccountPresenterImpl(RuntimeEnvironment.getApplication(), BusProvider.getUiBus());
        presenter.setView(ViewCalls.record(IDeleteAccountPresenter.IDeleteAccountView.class, calls));
        presenter.onStart();
        String email = ViewCalls.newEmail();
        ViewCalls.createAccount(email, "secret1");
        MembershipWUAccount account = new MembershipWUAccount(RuntimeEnvironment.getApplication(), BusProvider.getUiBus());
        // Records the email with the purchase information, so the account counts as signed in
        // before the deletion attempts.
        account.setPurchaseInformation(0, null, email);

        presenter.onDeleteAccount(email, "secret2");
        ViewCalls.waitFor(calls, "showPasswordError");
        assertTrue(account.isUserLoggedIn());
        // Clearing the log lets the second attempt's exact call order be compared on its own.
        calls.clear();
        presenter.onDeleteAccount(email, "secret1");
        ViewCalls.waitFor(calls, "onDeleteAccountSuccessful");
        assertEquals("[showProgress, hideProgress, onDeleteAccountSuccessful]", calls.toString());
        assertFalse(account.isUserLoggedIn());
    }
}
