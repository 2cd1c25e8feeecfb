/*
 * Walks one screen to the next by taking the intent each activity started and starting that class
 * with Screens, so every step relies on the previous screen having started exactly the expected
 * activity. The single test checks the unpaid state, the help answer's price, signing in a newly
 * created account, the greeting, the plan popup's price extra and the manage-account popup that
 * leads to account deletion.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.ui.datascreen.DataScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The membership screens as a user reaches them: Remove ads from the data screen's menu, its help,
 * sign in, and the membership info with its manage-account popup.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {

    @After
    public void close() {
        Screens.close();
    }

    /**
     * Taking the next started intent also removes it from the shadow, and the assert compares its
     * target class with the expected screen. The same intent is then started, so its extras reach
     * the new activity. If nothing was started, the test fails here.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Screens.start(screen, intent);
    }

    @Test
    public void removeAdsShowsTheStorePriceUnpaidAndSignInLeadsToTheMembership() throws Exception {
        Screens.place("Boise, ID", 43.61, -116.2);
        DataScreenActivity data = Screens.dataScreen(Constants.TAB_TYPE_DAILY);
        shadowOf(data).clickMenuItem(R.id.action_remove_ads);
        RemoveAdsActivity removeAds = next(data, RemoveAdsActivity.class);
        // While unpaid, the buy and sign-in buttons must both show and the membership status value
        // must stay hidden.
        Screens.waitFor("not shown unpaid", () -> removeAds.removeAdsButton.isShown() && removeAds.signInButton.isShown());
        assertFalse(removeAds.statusValue.isShown());

        removeAds.findViewById(R.id.help_container).performClick();
        MembershipHelpActivity help = next(removeAds, MembershipHelpActivity.class);
        assertEquals("A membership costs $1.99 a year.", help.answer1.getText().toString());

        String email = ViewCalls.newEmail();
        String name = email.substring(0, email.indexOf('@'));
        // The account is created before the sign-in screen opens, so the email and password typed
        // below match an existing account.
        ViewCalls.createAccount(email, "secret1");
        removeAds.contentContainer.performClick();
        MembershipActivity membership = next(removeAds, MembershipActivity.class);
        ((EditText) membership.findViewById(R.id.user_email)).setText(email);
        ((EditText) membership.findViewById(R.id.user_password)).setText("secret1");
        membership.findViewById(R.id.sign_in_button).performClick();
        // Peeking leaves the started intent in place, so next can still take it on the following
        // line.
        Screens.waitFor("not signed in", () -> shadowOf(membership).peekNextStartedActivity() != null);
        MembershipInfoActivity info = next(membership, MembershipInfoActivity.class);
        // The greeting is compared in full, so the handle must hold exactly "Hello ", the name and
        // "!".
        Screens.waitFor("no greeting", () -> ("Hello " + name + "!").equals(info.handle.getText().toString()));
        assertTrue(info.removeAdsButton.isShown());
        info.accountType.performClick();
        // The plan popup gets the price as an extra, and it must match the help screen's "$1.99".
        assertEquals("$1.99", shadowOf(info).getNextStartedActivity().getStringExtra(MembershipPlanPopUpActivity.MEMBER_PRICE));

        info.manageAccountButton.performClick();
        // The manage-account popup is found as the application's latest popup window, and its
        // ListView adapter holds MenuItems.
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, popup.getAdapter().getCount());
        assertEquals("Sign out", ((MenuItem) popup.getAdapter().getItem(0)).getTitle().toString());
        assertEquals(info.getString(R.string.membership_delete_account_title),
                ((MenuItem) popup.getAdapter().getItem(1)).getTitle().toString());
        // Position 1 is the delete-account entry. Running the pending transactions commits the
        // fragment right away, so the tag lookup can find it.
        popup.performItemClick(null, 1, 1);
        info.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(info.getSupportFragmentManager().findFragmentByTag(DeleteAccountFragment.TAG));
    }
}
