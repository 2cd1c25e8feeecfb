/*
 * Checks sign-up through the get-started presenter, whose view records the names of the view
 * methods called. The same fresh email is signed up twice. The first attempt must launch the
 * membership screen; the second must only hide loading and report an email error.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Application;

import com.valdara.android.weather.commons.eventbus.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MembershipGetStartedPresenterImplTest {

    @Test
    public void anAccountIsCreatedOnceAndATakenEmailIsAnEmailError() throws Exception {
        List<String> calls = new ArrayList<>();
        MembershipGetStartedPresenterImpl presenter =
                new MembershipGetStartedPresenterImpl(RuntimeEnvironment.getApplication(), BusProvider.getUiBus());
        presenter.setView(ViewCalls.record(IMembershipGetStartedView.class, calls));
        presenter.onStart();
        String email = ViewCalls.newEmail();

        // The name is built from the email's hash code and differs between the two attempts, so
        // only the email repeats.
        presenter.onSignUpClicked(email, "secret1", "first" + email.hashCode(), true);
        ViewCalls.waitFor(calls, "launchMembership");
        calls.clear();
        presenter.onSignUpClicked(email, "secret1", "second" + email.hashCode(), true);
        ViewCalls.waitFor(calls, "showEmailError");
        assertEquals("[hideLoading, showEmailError]", calls.toString());
    }
}
