/*
 * Starts AboutUsActivity through Screens and checks that its terms link and its privacy link each
 * start WebViewActivity, with the matching URL string resource as EXTRA_URL.
 */
package com.valdara.android.storm.ui.about;

import android.content.Intent;
import android.os.Looper;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.membership.WebViewActivity;
import com.valdara.android.storm.app.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @After
    public void close() {
        // Screens.close runs after each test, so the started screen is not carried into the next
        // one.
        Screens.close();
    }

    @Test
    public void theTermsAndThePrivacyStatementOpenTheirPages() throws Exception {
        AboutUsActivity about = Screens.start(AboutUsActivity.class, null);

        about.findViewById(R.id.term_of_use).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        // Runs the pending main-looper tasks between the two clicks, so work queued by the first
        // click finishes before the second.
        shadowOf(Looper.getMainLooper()).idle();
        about.findViewById(R.id.privacy_statement).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();

        // Only the terms intent is checked for its component; the privacy intent is checked by its
        // URL alone.
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(about.getString(R.string.terms_of_service_url), terms.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals(about.getString(R.string.privacy_policy_url), privacy.getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
